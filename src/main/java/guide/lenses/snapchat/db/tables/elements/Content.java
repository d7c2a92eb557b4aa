/*
 * Stores one styled piece of displayed content (type, value, font, color, size, style) as an
 * ORMLite row. PageContent and TabItemContent extend it and add the screen or tab item that owns
 * the row. getValue turns the stored value into a Text: for type "text" it treats value as a key
 * and looks it up through the Text DAO, and for any other type it wraps value as literal text.
 */
package guide.lenses.snapchat.db.tables.elements;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.items.Text;

import java.sql.SQLException;
import java.util.Locale;

public class Content {
    public final static String NAME_FIELD_VALUE = "value";
    public final static String NAME_FIELD_COLOR = "color";
    public final static String NAME_FIELD_SIZE = "size";
    public final static String NAME_FIELD_FONT = "font";
    public final static String NAME_FIELD_TYPE = "type";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_TYPE, dataType = DataType.STRING)
    private String type;

    @DatabaseField(columnName = NAME_FIELD_VALUE, dataType = DataType.STRING)
    private String value;

    @DatabaseField(columnName = NAME_FIELD_COLOR, dataType = DataType.STRING)
    private String color;

    @DatabaseField(columnName = NAME_FIELD_SIZE, dataType = DataType.INTEGER)
    private int size;

    @DatabaseField(columnName = NAME_FIELD_FONT, dataType = DataType.STRING)
    private String font;

    @DatabaseField(columnName = "style", dataType = DataType.STRING)
    private String style;

    public Content(){
    }

    public Content(String type, String value, String font, String color, int size, String style){
        this.type = type;
        this.value = value;
        this.color = color;
        this.size = size;
        this.font = font;
        this.style = style;
    }

    public int getId(){
        return this.Id;

    }

    /**
     * For "text" the lookup runs in order: the current locale's language, then the default text,
     * then a Text holding value itself, so a returned Text is never null. A failed query is
     * printed and treated like a miss. Example: value "intro" with no "de" row and no default
     * gives a Text whose getText() is "intro".
     */
    public Text getValue() {
        Text text = null;

        if(type.equals("text")) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(value, Locale.getDefault().getLanguage());
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }

            if (text == null) {
                try {
                    text = HelperFactory.getHelper().getTextDAO().getDefaultText(value);
                } catch (SQLException throwables) {
                    throwables.printStackTrace();
                }

                if (text == null) {
                    text = new Text("", false, "", value);
                }
            }
        }else{
            text = new Text("", false, "", value);
        }

        return text;
    }

    public String getColor() {
        return color;
    }

    public int getSize() {
        return size;
    }

    public String getFont() {
        return font;
    }

    public String getType() {
        return type;
    }

    public String getStyle() {
        return style;
    }
}
