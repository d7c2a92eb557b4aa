/*
 * One localized string row: textID names the string, language marks the translation and the
 * default flag marks the fallback version. Content, TabItem and Sound resolve their text keys
 * against these rows.
 */
package guide.lenses.snapchat.db.tables.items;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class Text {
    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = "textID", dataType = DataType.STRING)
    private String textID;
    @DatabaseField(columnName = "default", dataType = DataType.BOOLEAN)
    private boolean isDefault;
    @DatabaseField(columnName = "language", dataType = DataType.STRING)
    private String language;
    @DatabaseField(columnName = "text", dataType = DataType.STRING)
    private String text;

    /**
     * ORMLite calls this constructor when it loads rows. The fields start as empty strings rather
     * than null.
     */
    public Text() {
        this.textID = "";
        this.isDefault = false;
        this.language = "";
        this.text = "";
    }

    public Text(String textID, boolean isDefault, String language, String text) {
        this.textID = textID;
        this.isDefault = isDefault;
        this.language = language;
        this.text = text;
    }

    public String getText(){
        return this.text;
    }
}
