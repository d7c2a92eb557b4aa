/*
 * Table row that holds only a generated id column.
 */
package guide.lenses.snapchat.db.tables.screens;

import com.j256.ormlite.field.DatabaseField;

public class Navigation {
    @DatabaseField(generatedId = true)
    private int id;
}
