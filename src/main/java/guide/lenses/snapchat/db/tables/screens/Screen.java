/*
 * A screen row: a generated numeric id plus its string key from content.json. Tabs point to it,
 * and getId gives the number used to look them up.
 */
package guide.lenses.snapchat.db.tables.screens;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class Screen {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "idScreen", dataType = DataType.STRING)
    private String idScreen;

    public Screen() {
    }

    public Screen(String idScreen) {
        this.idScreen = idScreen;
    }

    public int getId() {
        return id;
    }
}
