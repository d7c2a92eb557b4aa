/*
 * Table row that holds only a generated id column.
 */
package guide.lenses.snapchat.db.tables.options;

import com.j256.ormlite.field.DatabaseField;

public class GlobalOptions {
    @DatabaseField(generatedId = true)
    private int id;
}
