/*
 * A Content row owned by a TabItem. It keeps all Content columns and adds the foreign "tab"
 * column, which points at the item that owns it.
 */
package guide.lenses.snapchat.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

public class TabItemContent extends Content {

    public final static String NAME_FIELD_ID_TAB = "tab";

    @DatabaseField(columnName = NAME_FIELD_ID_TAB, foreign = true)
    private TabItem tabItem;

    public TabItemContent() {
    }

    public TabItemContent(TabItem tabItem, String type, String value, String font, String color, int size, String style){
        super(type, value, font, color, size, style);

        this.tabItem = tabItem;
    }
}
