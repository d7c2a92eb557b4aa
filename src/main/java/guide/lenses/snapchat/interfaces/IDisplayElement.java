/*
 * Declares one no-argument callback, displayElement(), with no result.
 */
package guide.lenses.snapchat.interfaces;

public interface IDisplayElement {
    void displayElement();
}
