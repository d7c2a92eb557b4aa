/*
 * Kinds of tab content, such as lists, contacts, media and mail.
 */
package guide.lenses.snapchat.db.enumerations;

public enum TypeTab {
    LIST,
    CONTACTS,
    SINGLEPAGE,
    RSS,
    AUDIO,
    VIDEO,
    IMAGE,
    MAIL,
}
