/*
 * A Content row owned by a Screen. It keeps every Content column and adds the foreign "screen"
 * column, which links the content to its page.
 */
package guide.lenses.snapchat.db.tables.elements;

import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.tables.screens.Screen;

public class PageContent extends Content {

    public final static String NAME_FIELD_ID = "screen";

    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Screen screen;

    public PageContent() {
    }

    public PageContent(Screen screen, String type, String value, String font, String color, int size, String style){
        super(type, value, font, color, size, style);
        this.screen = screen;
    }
}
