/*
 * Stores an image name linked to either a TabItem or a Screen. Each constructor sets one owner and
 * leaves the other foreign column null. getName is the only way to read a value back.
 */
package guide.lenses.snapchat.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.db.tables.screens.Screen;

public class Image {

    /**
     * These column names start with a capital letter, unlike the lowercase names in the other
     * tables, so queries should use these constants.
     */
    public final static String NAME_FIELD_ID = "TabItem";
    public final static String NAME_FIELD_SCREEN = "Screen";
    public final static String NAME_FIELD_NAME = "name";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private TabItem tabItem;

    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @DatabaseField(columnName = NAME_FIELD_SCREEN, foreign = true)
    private Screen screen;

    public Image() {
    }

    public Image(TabItem tabItem, String name){
        this.tabItem = tabItem;
        this.name = name;
    }

    public Image(Screen screen, String name){
        this.screen = screen;
        this.name = name;
    }

    public String getName(){
        return this.name;
    }
}
