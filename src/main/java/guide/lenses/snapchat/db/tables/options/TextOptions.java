package guide.lenses.snapchat.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.tables.elements.Content;
import guide.lenses.snapchat.db.tables.items.Text;

/**
 * A text key with its colour and font (an asset path); either may be empty.
 */
public class TextOptions {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;
    @DatabaseField(columnName = "color", dataType = DataType.STRING)
    private String color;
    @DatabaseField(columnName = "font", dataType = DataType.STRING)
    private String font;

    public TextOptions() {
    }

    public TextOptions(String text, String color, String font) {
        this.text = text;
        this.color = color;
        this.font = font;
    }

    public int getID() {
        return id;
    }

    /**
     * Resolved as a "text" content value: device language, then the default row, then the key.
     */
    public Text getText() {
        return new Content("text", text, null, null, 0, null).getValue();
    }

    public String getColor() {
        return color;
    }

    public String getFont() {
        return font;
    }
}
