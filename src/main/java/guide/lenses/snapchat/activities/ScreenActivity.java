/*
 * Builds the launcher: on first start it copies content.json into the database, then adds one
 * button per tab of the first stored screen. A tap goes through openTab to one of three places: a
 * video fragment, the audio player activity, or an RSS load whose titles arrive in onLoadFinished.
 * Each of those three taps ends with a fullscreen ad. The coin balance is kept in SharedPrefs;
 * setCoinsCount both stores a new balance and shows it.
 */
package guide.lenses.snapchat.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.inappertising.ads.utils.StreamUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import guide.lenses.snapchat.R;
import guide.lenses.snapchat.db.DatabaseHelper;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.db.tables.items.Sound;
import guide.lenses.snapchat.db.tables.items.Text;
import guide.lenses.snapchat.db.tables.items.Video;
import guide.lenses.snapchat.db.tables.options.TextOptions;
import guide.lenses.snapchat.db.tables.screens.Screen;
import guide.lenses.snapchat.fragmets.VideoFragment;
import guide.lenses.snapchat.interfaces.IAsyncTask;
import guide.lenses.snapchat.models.rss.RSSEntry;
import guide.lenses.snapchat.sharedpreferences.SharedPrefs;
import guide.lenses.snapchat.utils.RssAsyncTask;
import guide.lenses.snapchat.utils.SDKUtils;
import guide.lenses.snapchat.utils.SecurityDialog;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The launcher: shows the first screen's tabs and the coin count, and opens a tab on a tap. On the
 * first start the content shipped in assets/content.json is put into the database.
 */
public class ScreenActivity extends FragmentActivity implements IAsyncTask {

    /**
     * Holds the coin balance, the sound id handed to the player, and the flag that marks the
     * import as done.
     */
    private SharedPrefs sharedPrefs;
    private TextView coins;
    private ListView rssList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs first so every later database call here, the import included, finds the helper that
        // HelperFactory.getHelper returns.
        HelperFactory.setHelper(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_layout);
        // The image loader is process-wide, so it is set up only when no earlier activity has done
        // it.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        SDKUtils.preloadFullscreenAd(this);
        sharedPrefs = new SharedPrefs(this);
        coins = (TextView) findViewById(R.id.coins);
        rssList = (ListView) findViewById(R.id.rssList);
        showCoins(sharedPrefs.getCoins());
        LinearLayout tabs = (LinearLayout) findViewById(R.id.tabs);
        try {
            // The flag is set only after importContent returns, so an import that throws runs
            // again on the next start.
            if (!sharedPrefs.isDBUpdated()) {
                importContent();
                sharedPrefs.setDBUpdated();
            }
            // get(0) throws when no screen is stored; the catch below turns that into a crash with
            // the cause attached.
            Screen screen = HelperFactory.getHelper().getScreenDao().getAllScreens().get(0);
            // Each button's label is the tab's name resolved as text, and each tab is captured
            // final for its click handler.
            for (final TabItem tab : HelperFactory.getHelper().getTabItemDao().getTabsFromScreen(screen.getId())) {
                Button button = new Button(this);
                button.setText(tab.getName().getText());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openTab(tab);
                    }
                });
                tabs.addView(button);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Routes on the tab's kind; kinds without a screen of their own do nothing.
     */
    private void openTab(TabItem tab) {
        switch (tab.getTypeTab()) {
            case VIDEO:
                // Clears any feed titles so they are not left showing beside the video.
                rssList.setAdapter(null);
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content, VideoFragment.newInstance(tab)).commit();
                break;
            case AUDIO:
                // The tab's value is the sound id; MediaPlayerActivity reads it only when it has
                // to create the player.
                sharedPrefs.setSoundID(tab.getValue());
                startActivity(new Intent(this, MediaPlayerActivity.class));
                break;
            case RSS:
                // Removes the shown fragment so the feed list is not hidden behind an earlier
                // video.
                Fragment shown = getSupportFragmentManager().findFragmentById(R.id.content);
                if (shown != null) {
                    getSupportFragmentManager().beginTransaction().remove(shown).commit();
                }
                // This activity is the callback: success lands in onLoadFinished, a connection
                // failure in onConnectionInternet.
                new RssAsyncTask(tab.getValue(), this, this).execute();
                break;
            default:
                // Returning skips the ad, so kinds that open nothing show none.
                return;
        }
        SDKUtils.showFullscreenAd();
    }

    public void setCoinsCount(int coinsCount) {
        sharedPrefs.setCoins(coinsCount);
        showCoins(coinsCount);
    }

    /**
     * The count is clamped for display only; the stored value stays as it was.
     */
    private void showCoins(int count) {
        // -1 means no coins were ever stored.
        coins.setText(getString(R.string.coins, Math.max(count, 0)));
    }

    @Override
    public void onLoadFinished(List<RSSEntry> entries) {
        // Only titles are listed; each entry's link is not used here.
        List<String> titles = new ArrayList<>();
        for (RSSEntry entry : entries) {
            titles.add(entry.getTitle());
        }
        rssList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
    }

    @Override
    public void onConnectionInternet() {
        Toast.makeText(this, R.string.rss_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // There is only one item, so onOptionsItemSelected can skip checking which one was chosen.
        menu.add(R.string.settings_privacy_policy_name);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item opens the privacy policy dialog.
        new AlertDialog.Builder(this).setView(SecurityDialog.getView(this)).show();
        return true;
    }

    /**
     * Fills the tables in order: texts, sounds, videos, then screens with their tabs. Each screen
     * is created before its tabs, so its generated id is set when the tabs store it as their
     * foreign key. A missing required key makes the JSON calls throw, which stops the import
     * before the done flag is set.
     */
    private void importContent() throws Exception {
        JSONObject content = new JSONObject(StreamUtils.streamToString(getAssets().open("content.json")));
        DatabaseHelper helper = HelperFactory.getHelper();
        JSONArray texts = content.getJSONArray("texts");
        for (int i = 0; i < texts.length(); i++) {
            JSONArray text = texts.getJSONArray(i);
            // Each text is a positional array: entries 0 and 1 are a string and a boolean, then
            // two more strings.
            helper.getTextDAO().create(new Text(text.getString(0), text.getBoolean(1), text.getString(2), text.getString(3)));
        }
        JSONArray sounds = content.getJSONArray("sounds");
        for (int i = 0; i < sounds.length(); i++) {
            JSONArray sound = sounds.getJSONArray(i);
            helper.getSoundDao().create(new Sound(sound.getString(0), sound.getString(1), sound.getString(2)));
        }
        JSONArray videos = content.getJSONArray("videos");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject item = videos.getJSONObject(i);
            Video video = new Video(item.getString("id"), item.getString("value"));
            // A title or description is a three-string array that becomes its own stored
            // TextOptions row.
            video.setTitle(createTextOptions(item.getJSONArray("title")));
            video.setDescription(createTextOptions(item.getJSONArray("description")));
            helper.getVideoDao().create(video);
        }
        JSONArray screens = content.getJSONArray("screens");
        for (int i = 0; i < screens.length(); i++) {
            Screen screen = new Screen(screens.getJSONObject(i).getString("id"));
            helper.getScreenDao().create(screen);
            JSONArray tabs = screens.getJSONObject(i).getJSONArray("tabs");
            for (int j = 0; j < tabs.length(); j++) {
                JSONObject item = tabs.getJSONObject(j);
                // optInt gives 0 when "price" is missing, so a tab without one is stored with
                // price 0.
                TabItem tab = new TabItem(screen, item.getString("id"), item.getString("type"), item.getString("name"),
                        item.getString("value"), null, null, item.optInt("price"));
                // A background is optional; when present, its first two strings are passed to
                // setBg.
                JSONArray background = item.optJSONArray("background");
                if (background != null) {
                    tab.setBg(background.getString(0), background.getString(1));
                }
                helper.getTabItemDao().create(tab);
            }
        }
    }

    /**
     * The row is created here so that it has its generated id before the video that refers to it
     * is saved.
     */
    private TextOptions createTextOptions(JSONArray options) throws Exception {
        TextOptions textOptions = new TextOptions(options.getString(0), options.getString(1), options.getString(2));
        HelperFactory.getHelper().getTextOptionsDao().create(textOptions);
        return textOptions;
    }
}
