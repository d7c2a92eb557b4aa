/*
 * Wraps one private SharedPreferences file named after the class, with typed getters and setters
 * for a sound id, two package-to-flag JSON maps, a database-updated flag and a coin count. The
 * package maps are stored as JSON object strings. Each of their setters reads the current string,
 * parses it, puts one key and writes the whole string back. All writes use apply(), which saves
 * asynchronously.
 */
package guide.lenses.snapchat.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

public class SharedPrefs {
    private static final String MUSIC_NAME = "MUSIC_NAME";
    private static final String PACKAGES = "PACKAGES";
    private static final String PACKAGES_PROMO = "PACKAGES_PROMO";
    private static final String DB_UPDATED = "DB_UPDATED";
    private static final String COINS = "COINS";
    private static final String APP_SHARED_PREFS = SharedPrefs.class.getSimpleName();

    /**
     * Static, so all instances share this handle and each construction reassigns it; the methods
     * depend on at least one instance having been built first.
     */
    static SharedPreferences sPref;

    public SharedPrefs(Context context) {
        sPref = context.getSharedPreferences(APP_SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public void setSoundID(String id) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putString(MUSIC_NAME, id);
        ed.apply();
    }

    public String getSoundID() {
        return sPref.getString(MUSIC_NAME, "");
    }

    public void setPackages4Install(String value, boolean isWaiting) {
        try {
            // Read-modify-write keeps the other keys, e.g. {"a":true} plus ("b", false) becomes
            // {"a":true,"b":false}; if the stored string fails to parse, the exception is
            // swallowed and nothing is written.
            JSONObject data = new JSONObject(getPackages4Install());
            data.put(value, isWaiting);
            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES, data.toString());
            ed.apply();
        } catch (Exception e) {
        }
    }

    public String getPackages4Install() {
        // Defaults to an empty JSON object so the first parse succeeds before anything has been
        // stored.
        return sPref.getString(PACKAGES, "{}");
    }

    public void setPackages4InstallPromo(String value, boolean isWaiting) {
        try {
            JSONObject data = new JSONObject(getPackages4InstallPromo());
            data.put(value, isWaiting);
            SharedPreferences.Editor ed = sPref.edit();
            ed.putString(PACKAGES_PROMO, data.toString());
            ed.apply();
        } catch (Exception e) {
        }
    }

    public String getPackages4InstallPromo() {
        return sPref.getString(PACKAGES_PROMO, "{}");
    }

    public void setDBUpdated() {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putBoolean(DB_UPDATED, true);
        ed.apply();
    }

    public boolean isDBUpdated() {
        return sPref.getBoolean(DB_UPDATED, false);
    }

    public void setCoins(int value) {
        SharedPreferences.Editor ed = sPref.edit();
        ed.putInt(COINS, value);
        ed.apply();
    }

    public int getCoins() {
        // -1 separates "never set" from a stored balance of zero.
        return sPref.getInt(COINS, -1);
    }
}
