/*
 * Table row with a generated id and a style identifier string; the class has no constructor or
 * accessor of its own.
 */
package guide.lenses.snapchat.db.tables.options;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

public class ButtonStyle {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "styleID", dataType = DataType.STRING)
    private String styleID;
}
