/*
 * Checks the database helper under Robolectric. The schema's table count holds through clear and
 * upgrade, and look-ups by numeric id or by string key match only exact values. Texts resolve from
 * the device language, then the default row, then the bare key. Each test starts from Host.reset
 * and a helper made for the test application.
 */
package guide.lenses.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import org.robolectric.RuntimeEnvironment;

import guide.lenses.snapchat.db.DatabaseHelper;
import guide.lenses.snapchat.db.dao.TabItemDAO;
import guide.lenses.snapchat.db.dao.TextDAO;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.db.tables.items.Sound;
import guide.lenses.snapchat.db.tables.items.Text;
import guide.lenses.snapchat.db.tables.items.Video;
import guide.lenses.snapchat.db.tables.options.TextOptions;
import guide.lenses.snapchat.db.tables.screens.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    private DatabaseHelper helper;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        HelperFactory.setHelper(RuntimeEnvironment.getApplication());
        helper = HelperFactory.getHelper();
    }

    /**
     * Counts only the app's tables: android_metadata and SQLite's own tables are left out by the
     * name filters.
     */
    private int tables() {
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'android%' AND name NOT LIKE 'sqlite%'", null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void schemaIsCreatedClearedAndRecreatedByAnUpgrade() throws Exception {
        // Thirteen tables after creation; clear must empty rows without dropping any table.
        assertEquals(13, tables());
        helper.getSoundDao().create(new Sound("s", "sounds/track1.ogg", "t"));
        helper.clear();
        assertEquals(0, helper.getSoundDao().countOf());
        assertEquals(13, tables());

        helper.getSoundDao().create(new Sound("s", "sounds/track1.ogg", "t"));
        // An upgrade from version 1 to 2 must leave all thirteen tables in place but no rows, as
        // the two checks after it show.
        helper.onUpgrade(helper.getWritableDatabase(), helper.getConnectionSource(), 1, 2);
        assertEquals(13, tables());
        assertEquals(0, helper.getSoundDao().countOf());
    }

    @Test
    public void lookUpsByIntIdMatchOnlyThatIdAndByKeyOnlyThatKey() throws Exception {
        TabItemDAO tabs = helper.getTabItemDao();
        // Ids 1 and 10 both exist, so a match that treated 1 as a prefix of 10 would return two
        // tabs for screen 1.
        for (int i = 1; i <= 10; i++) {
            Screen screen = new Screen("screen" + i);
            helper.getScreenDao().create(screen);
            tabs.create(new TabItem(screen, "tab" + i, "VIDEO", "name", "value", null, null, 0));
            helper.getTextOptionsDao().create(new TextOptions("text" + i, null, null));
        }
        assertEquals(1, tabs.getTabsFromScreen(1).size());
        assertEquals("tab1", tabs.getTabsFromScreen(1).get(0).getIdTabItem());
        assertEquals("tab10", tabs.getTabsFromScreen(10).get(0).getIdTabItem());
        assertEquals(1, helper.getTextOptionsDao().getTextOptions(1).getID());
        // Only ids 1 to 10 were created, so 11 must give null rather than a near match.
        assertNull(helper.getTextOptionsDao().getTextOptions(11));

        assertEquals("tab10", tabs.getTab("tab10").getIdTabItem());
        assertNull(tabs.getTab("tab11"));
        helper.getVideoDao().create(new Video("video", "https://www.youtube.com/watch?v=a"));
        assertEquals("https://www.youtube.com/watch?v=a", helper.getVideoDao().getVideo("video").getValue());
        // "vid" is a prefix of "video" and must not match it.
        assertNull(helper.getVideoDao().getVideo("vid"));
    }

    @Test
    public void textsFallBackFromTheDeviceLanguageToTheDefaultRowToTheKey() throws Exception {
        TextDAO texts = helper.getTextDAO();
        // The boolean marks a default row. "both" has a German default and an English row;
        // "german" has only a German default; "french" has only a non-default French row.
        texts.create(new Text("both", true, "de", "Beide"));
        texts.create(new Text("both", false, "en", "Both"));
        texts.create(new Text("german", true, "de", "Deutsch"));
        texts.create(new Text("french", false, "fr", "Français"));
        // With English as the device language: "both" finds its English row, "german" falls back
        // to its default, and "french" has neither, so it falls back to the key itself.
        Locale.setDefault(Locale.ENGLISH);

        assertEquals("Both", tab("both").getName().getText());
        assertEquals("Deutsch", tab("german").getName().getText());
        assertEquals("french", tab("french").getName().getText());
        // Sound titles resolve through the same fallback, so the German default is used.
        assertEquals("Deutsch", new Sound("s", "v", "german").getTitle().getText());
        TextOptions options = new TextOptions("both", null, null);
        helper.getTextOptionsDao().create(options);
        // A stored TextOptions, read back by its generated id, resolves its key the same way.
        assertEquals("Both", helper.getTextOptionsDao().getTextOptions(options.getID()).getText().getText());
    }

    private TabItem tab(String name) {
        // A tab that is never saved is enough here, since only its name is resolved as a text key.
        return new TabItem((Screen) null, "id", "VIDEO", name, null, null, null, 0);
    }
}
