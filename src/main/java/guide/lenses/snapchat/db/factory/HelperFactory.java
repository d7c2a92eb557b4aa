package guide.lenses.snapchat.db.factory;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import guide.lenses.snapchat.db.DatabaseHelper;

/**
 * Holds the app's one DatabaseHelper; setHelper must run (at the start) before getHelper.
 */
public class HelperFactory {
    private static DatabaseHelper databaseHelper;

    public static DatabaseHelper getHelper() {
        return databaseHelper;
    }

    public static void setHelper(Context context) {
        databaseHelper = OpenHelperManager.getHelper(context, DatabaseHelper.class);
    }
}
