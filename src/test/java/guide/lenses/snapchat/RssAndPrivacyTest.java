/*
 * Tests the RSS tab, the RSS parser and the privacy-policy path of ScreenActivity under
 * Robolectric. openFeed launches the app once so the tab rows exist, rewrites the URL stored on
 * the tab_rss row through the DAO, then launches a second activity that reads that row and clicks
 * the fourth tab. The two feed tests serve either FEED or nothing on a local port and wait for the
 * list adapter or a toast. The privacy test follows one chain: options menu, then dialog, then the
 * started intent, then the HTML that WebActivity loads.
 */
package guide.lenses.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import guide.lenses.snapchat.activities.ScreenActivity;
import guide.lenses.snapchat.activities.WebActivity;
import guide.lenses.snapchat.db.dao.TabItemDAO;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.models.rss.RSSEntry;
import guide.lenses.snapchat.utils.RSSParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RssAndPrivacyTest {
    /**
     * Two items feed the list, and the second title escapes its ampersand, so a decoded "Second &
     * last" shows that entities are resolved. The channel-level title and link sit outside any
     * item, which is why the parser test expects 2 entries and not 3.
     */
    private static final String FEED = "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Guide news</title>"
            + "<link>http://news.example/</link>"
            + "<item><title>First story</title><link>http://news.example/1</link></item>"
            + "<item><title>Second &amp; last</title><link>http://news.example/2</link></item>"
            + "</channel></rss>";

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    /** Starts the app with its RSS tab pointing at the url, and taps that tab. */
    private ScreenActivity openFeed(String url) throws Exception {
        // This first launch only has to exist so that getTab finds a row to change. The activity
        // that is returned comes from the second launch, which builds its tabs from the updated
        // value.
        Robolectric.buildActivity(ScreenActivity.class).setup();
        TabItemDAO tabs = HelperFactory.getHelper().getTabItemDao();
        TabItem rss = tabs.getTab("tab_rss");
        rss.setValue(url);
        tabs.update(rss);
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(3).performClick();
        return activity;
    }

    @Test
    public void rssTabListsTheTitlesOfTheFeedsItems() throws Exception {
        HttpServer server = Host.serve(exchange -> {
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            // The exact byte length goes in the header, and close ends the exchange so the client
            // sees a complete body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        try {
            // getAddress().getPort() gives the port the server actually bound, so the URL reaches
            // this handler.
            ListView list = openFeed("http://127.0.0.1:" + server.getAddress().getPort() + "/feed.xml")
                    .findViewById(R.id.rssList);
            // The adapter is set only after the feed has been fetched and parsed, so the test
            // waits for it rather than reading it straight after the click.
            Host.await(() -> list.getAdapter() != null);
            ListAdapter items = list.getAdapter();
            assertEquals(2, items.getCount());
            // Each item in the adapter is the plain title string, kept in feed order.
            assertEquals("First story", items.getItem(0));
            assertEquals("Second & last", items.getItem(1));
        } finally {
            // Stopping in finally frees the port even when an assertion above fails.
            server.stop(0);
        }
    }

    @Test
    public void aFeedThatCannotBeFetchedShowsAMessage() throws Exception {
        int closedPort;
        // Binding port 0 lets the system pick a free port; closing the socket leaves nothing
        // listening there, so the fetch is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        ScreenActivity activity = openFeed("http://127.0.0.1:" + closedPort + "/feed.xml");
        // The "Ad" toast from start-up would otherwise satisfy the wait before the error toast
        // appears, so it is excluded.
        Host.await(() -> ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals("Ad"));
        assertEquals("The feed could not be loaded.", ShadowToast.getTextOfLatestToast());
        // On failure no adapter is set at all, not even an empty one.
        assertEquals(null, ((ListView) activity.findViewById(R.id.rssList)).getAdapter());
    }

    @Test
    public void parserTakesOnlyTheItemsWithTheirLinks() throws Exception {
        // The parser reads an InputSource built from a string, so no network is involved.
        List<RSSEntry> entries = new RSSParser().parse(new InputSource(new StringReader(FEED)));
        assertEquals(2, entries.size());
        assertEquals("First story", entries.get(0).getTitle());
        // Checking the second item's link shows that each link stays paired with its own item's
        // title.
        assertEquals("http://news.example/2", entries.get(1).getLink());
    }

    @Test
    public void privacyMenuOpensTheDialogWhoseLinkShowsThePolicyUnderTheAppsName() {
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        // A PopupMenu with a null anchor supplies a real Menu without needing an action bar.
        Menu menu = new PopupMenu(activity, null).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals("Privacy policy", menu.getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(0));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        TextView link = dialog.findViewById(R.id.privacy_policy_text);
        assertEquals("Privacy policy", link.getText().toString());
        link.performClick();
        // The click starts WebActivity, and the "type" extra "private" is what selects the policy
        // page.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("private", intent.getStringExtra("type"));

        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // WebActivity's WebView is the first child of its content view, and its HTML is read back
        // from the last loadDataWithBaseURL call.
        WebView page = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
        // The policy must name the expected company and must not contain the other name checked on
        // the next line.
        assertTrue(html.contains("how Content Guide Holdings, Inc."));
        assertFalse(html.contains("MobiArt"));
    }
}
