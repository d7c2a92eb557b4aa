/*
 * Stores a sound under its string key idSound, along with a value and a title key, apart from the
 * generated integer id. getTitle resolves the title key to a localized Text each time it is
 * called, using the same fallback as TabItem.getName.
 */
package guide.lenses.snapchat.db.tables.items;

import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.factory.HelperFactory;

import java.sql.SQLException;
import java.util.Locale;

public class Sound {

    public final static String NAME_FIELD_ID = "idSound";
    public final static String NAME_FIELD_VALUE = "value";
    public final static String NAME_FIELD_TITLE = "title";

    @DatabaseField(generatedId = true)
    private int Id;

    @DatabaseField(columnName = NAME_FIELD_ID)
    private String idSound;
    @DatabaseField(columnName = NAME_FIELD_VALUE)
    private String value;
    @DatabaseField(columnName = NAME_FIELD_TITLE)
    private String title;

    public Sound() {
    }

    public Sound(String id, String value, String title){
        this.idSound = id;
        this.value = value;
        this.title = title;
    }

    public String getSoundId(){
        return this.idSound;
    }

    public void setSoundId(String id){
        this.idSound = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Tries the current locale's language, then the default text, then wraps title itself, so a
     * missing translation shows the raw key instead of null. A SQLException is printed and handled
     * like an empty result.
     */
    public Text getTitle() {
        Text text = null;
        try {
            text = HelperFactory.getHelper().getTextDAO().getTextByLanguage(title, Locale.getDefault().getLanguage());
        } catch (SQLException throwables) {
            throwables.printStackTrace();
        }

        if (text == null) {
            try {
                text = HelperFactory.getHelper().getTextDAO().getDefaultText(title);
            } catch (SQLException throwables) {
                throwables.printStackTrace();
            }

            text = (text != null) ? text : new Text("", false, "", title);
        }

        return text;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
