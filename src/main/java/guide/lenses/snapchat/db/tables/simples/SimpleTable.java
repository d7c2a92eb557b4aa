package guide.lenses.snapchat.db.tables.simples;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import guide.lenses.snapchat.db.enumerations.TypeTab;
import guide.lenses.snapchat.db.tables.screens.Screen;

/**
 * Base of TabItem: its id, the owning screen and the tab's kind, stored as a TypeTab name.
 */
public class SimpleTable {
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "screen", foreign = true)
    private Screen screen;
    @DatabaseField(columnName = "idTab", dataType = DataType.STRING)
    private String idTab;

    public SimpleTable() {
    }

    public SimpleTable(Screen screen, String idTab) {
        this.screen = screen;
        this.idTab = idTab;
    }

    public int getId() {
        return id;
    }

    public TypeTab getTypeTab() {
        return TypeTab.valueOf(idTab);
    }
}
