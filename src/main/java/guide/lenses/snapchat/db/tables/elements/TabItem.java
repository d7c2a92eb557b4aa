/*
 * Persists one item of a tab on top of SimpleTable, which takes the owning screen and tab id.
 * Items can nest: a top-level item is tied to a Screen, while a nested item has no screen and
 * stores its parent in the tab_item column. getItems asks the TabItem DAO for the items under this
 * row's id. Display strings are resolved when read: getName turns the name key into a localized
 * Text, and getTitle and getDescription reload their foreign TextOptions by id.
 */
package guide.lenses.snapchat.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.items.Text;
import guide.lenses.snapchat.db.tables.options.TextOptions;
import guide.lenses.snapchat.db.tables.screens.Screen;
import guide.lenses.snapchat.db.tables.simples.SimpleTable;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

public class TabItem extends SimpleTable {
    public static final String NAME_FIELD_TITLE_ID = "idTabItem";
    public static final String NAME_FIELD_VALUE = "value";
    public static final String NAME_FIELD_ICON = "icon";
    public static final String NAME_FIELD_NAME = "name";
    public static final String NAME_FIELD_TITLE = "title";
    public static final String NAME_FIELD_TAB_ITEM = "tab_item";
    public static final String NAME_FIELD_BACKGROUND_TYPE = "background_type";
    public static final String NAME_FIELD_BACKGROUND_VALUE = "background_value";
    public static final String NAME_FIELD_DESCRIPTION = "description";


    @DatabaseField(columnName = NAME_FIELD_NAME, dataType = DataType.STRING)
    private String name;
    /**
     * idTabItem is a string key for the item, separate from the generated id that getId() returns.
     */
    @DatabaseField(columnName = NAME_FIELD_TITLE_ID, dataType = DataType.STRING)
    private String idTabItem;
    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_ICON, dataType = DataType.STRING)
    private String icon;
    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;
    @DatabaseField(columnName = NAME_FIELD_TITLE, foreign = true)
    private TextOptions title;
    @DatabaseField(columnName = NAME_FIELD_TAB_ITEM, foreign = true)
    private TabItem tabItem;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_TYPE, dataType = DataType.STRING)
    private String typeBg;
    @DatabaseField(columnName = NAME_FIELD_BACKGROUND_VALUE, dataType = DataType.STRING)
    private String valueBg;
    @DatabaseField(columnName = NAME_FIELD_DESCRIPTION, foreign = true)
    private TextOptions description;
    @DatabaseField(columnName = "price")
    private int price;

    public TabItem() {
    }

    /**
     * Top-level item: the screen goes to SimpleTable and tabItem stays null. Title, description
     * and background are set afterwards through setters.
     */
    public TabItem(Screen screen, String idTabItem, String idTab, String name, String value, String icon, String style, int price) {
        super(screen, idTab);

        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.price = price;
    }

    /**
     * Nested item: SimpleTable gets a null screen and the parent goes into tabItem, so the row is
     * reached through its parent rather than a screen.
     */
    public TabItem(TabItem tabItem, String idTabItem, String idTab, String name, String value, String icon, String style, int price) {
        super(null, idTab);

        this.name = name;
        this.idTabItem = idTabItem;
        this.value = value;
        this.icon = icon;
        this.style = style;
        this.tabItem = tabItem;
        this.price = price;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    /**
     * Same three-step lookup as Content.getValue: the name key in the current locale's language,
     * then the default text, then a Text wrapping name itself, so the result is never null. A
     * SQLException is printed and counts as a miss. For example, a name "pro_pack" with no rows
     * yields a Text whose getText() is "pro_pack".
     */
    public Text getName() {
        Text text = null;
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(name, Locale.getDefault().getLanguage());
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }

        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(name);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }

            text = (text != null) ? text : new Text("", false, "", name);
        }

        return text;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdTabItem() {
        return this.idTabItem;
    }

    public String getIcon() {
        return this.icon;
    }

    /**
     * Returns null when no title is linked. Otherwise it fetches the full TextOptions by id,
     * because the foreign field is not auto-refreshed.
     */
    public TextOptions getTitle() throws SQLException {
        return (title != null) ? HelperFactory.getHelper().getTextOptionsDao().getTextOptions(title.getID()) : null;
    }

    public void setTitle(TextOptions title) {
        this.title = title;
    }

    public TextOptions getDescription() throws SQLException {
        return (description != null) ? HelperFactory.getHelper().getTextOptionsDao().getTextOptions(description.getID()) : null;
    }

    public void setDescription(TextOptions d) {
        this.description = d;
    }

    public String getTypeBg() {
        return typeBg;
    }

    /**
     * Type and value are set together so that the background pair always changes as one.
     */
    public void setBg(String type, String value) {
        this.typeBg = type;
        this.valueBg = value;
    }

    public String getValueBg() {
        return valueBg;
    }

    public String getStyle() {
        return this.style;
    }

    /**
     * Runs a new query on each call, passing this row's id from SimpleTable to the TabItem DAO.
     */
    public List<TabItem> getItems() throws SQLException {
        return HelperFactory.getHelper().getTabItemDao().getItemsFromTab(this.getId());
    }

    public int getPrice() {
        return this.price;
    }

    /**
     * Changes only the in-memory price; the row keeps its old price until it is updated through
     * the DAO.
     */
    public void setFree() {
        this.price = 0;
    }
}
