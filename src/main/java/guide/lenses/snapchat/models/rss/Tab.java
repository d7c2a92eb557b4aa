/*
 * Plain mutable holder pairing a tab's display name with its TypeTab category; the constructor
 * sets both fields and setters can replace either later.
 */
package guide.lenses.snapchat.models.rss;

import guide.lenses.snapchat.db.enumerations.TypeTab;

public class Tab {
    private String name;
    private TypeTab typeTab;

    public Tab(String name, TypeTab typeTab) {
        this.name = name;
        this.typeTab = typeTab;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TypeTab getTypeTab() {
        return typeTab;
    }

    public void setTypeTab(TypeTab typeTab) {
        this.typeTab = typeTab;
    }
}
