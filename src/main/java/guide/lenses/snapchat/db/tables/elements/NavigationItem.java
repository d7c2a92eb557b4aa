/*
 * Persists one entry of a Navigation screen: its target screen name, image, color, position and a
 * foreign TextOptions title. The constructor sets only the parent navigation and the target
 * screen, so the other columns must be filled through setters before saving. getTitle reloads the
 * title from the TextOptions DAO instead of returning the stored reference.
 */
package guide.lenses.snapchat.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.options.TextOptions;
import guide.lenses.snapchat.db.tables.screens.Navigation;

import java.sql.SQLException;

public class NavigationItem {

    public final static String NAME_FIELD_ID = "navigation";
    public final static String NAME_FIELD_SCREEN = "screen";
    public final static String NAME_FIELD_TITLE = "title";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = "image", dataType = DataType.STRING)
    private String image;
    @DatabaseField(columnName = "position", dataType = DataType.STRING)
    private String position;
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_SCREEN, dataType = DataType.STRING)
    private String screen;
    /**
     * The "navigation" column links each item to its parent Navigation row.
     */
    @DatabaseField(columnName = NAME_FIELD_ID, foreign = true)
    private Navigation navigation;

    public NavigationItem() {
    }

    public NavigationItem(Navigation navigation, String screen){
        this.screen = screen;
        this.navigation = navigation;
    }

    public void setTitle(TextOptions t){
        this.title = t;
    }

    /**
     * After a query this foreign field holds only the title's id, because it is not
     * auto-refreshed, so each call fetches the full TextOptions by that id.
     */
    public TextOptions getTitle() throws SQLException{
        return HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID());
    }

    public String getScreen(){
        return this.screen;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }
}
