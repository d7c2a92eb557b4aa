/*
 * Tests ScreenActivity's tab bar, video cards, paid-tab coin lock and recreation under
 * Robolectric. start returns a fully set-up activity, open clicks a tab by index and idles the
 * main looper, shown returns the tab's view from R.id.content, and text and labels read TextViews.
 * Coins in SharedPrefs and rows in the database persist across launches within a test, which the
 * import, unlock and custom-tab tests rely on.
 */
package guide.lenses.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import guide.lenses.snapchat.activities.ScreenActivity;
import guide.lenses.snapchat.activities.YoutubePlayerActivity;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.db.tables.items.Video;
import guide.lenses.snapchat.db.tables.screens.Screen;
import guide.lenses.snapchat.sharedpreferences.SharedPrefs;
import guide.lenses.snapchat.utils.SDKUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreenActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.reset();
    }

    private static ScreenActivity start() {
        return Robolectric.buildActivity(ScreenActivity.class).setup().get();
    }

    private static void open(ScreenActivity activity, int tab) {
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(tab).performClick();
        // Idling the main looper runs the work the click posted, so the tab's view is in place
        // before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View shown(ScreenActivity activity) {
        return ((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String labels(ScreenActivity activity) {
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        StringBuilder labels = new StringBuilder();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Each label is followed by '|', so four tabs give "a|b|c|d|" with a trailing bar.
            labels.append(((TextView) tabs.getChildAt(i)).getText()).append('|');
        }
        return labels.toString();
    }

    @Test
    public void startShowsLocalizedTabsAndCoinsAndImportsOnlyOnce() throws Exception {
        ScreenActivity activity = start();
        // The labels come from the localized texts imported at start, not from raw keys.
        assertEquals("Free video|Premium-Video|Music|News|", labels(activity));
        assertEquals("Coins: 0", text(activity.getWindow().getDecorView(), R.id.coins));
        // This sum of tab rows and text rows after the first start must be unchanged after a
        // second start. That shows the import does not add its rows again.
        long rows = HelperFactory.getHelper().getTabItemDao().countOf() + HelperFactory.getHelper().getTextDAO().countOf();

        assertEquals("Free video|Premium-Video|Music|News|", labels(start()));
        assertEquals(rows, HelperFactory.getHelper().getTabItemDao().countOf() + HelperFactory.getHelper().getTextDAO().countOf());
    }

    @Test
    public void freeVideoTabShowsItsCardOnItsColourAndTheThumbnailStartsThePlayer() {
        ScreenActivity activity = start();
        open(activity, 0);
        View card = shown(activity);
        assertEquals("Getting started", text(card, R.id.videoTitle));
        // Title and background colours are compared as ARGB ints taken from the card's data.
        assertEquals(0xFFC62828, ((TextView) card.findViewById(R.id.videoTitle)).getCurrentTextColor());
        assertEquals("A short tour of the guide.", text(card, R.id.videoDescription));
        assertEquals(0xFFFFF3E0, ((ColorDrawable) card.getBackground()).getColor());
        // Opening the free tab leaves the ad SDK ready and shows the "Ad" toast, so an ad is both
        // preloaded and shown on the way in.
        assertTrue(SDKUtils.isReady());
        assertEquals("Ad", ShadowToast.getTextOfLatestToast());

        card.findViewById(R.id.youtubeIcon).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(YoutubePlayerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra named youtubeID carries the full watch URL, and the player loads it unchanged,
        // as the assertion after it checks.
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", intent.getStringExtra("youtubeID"));
        YoutubePlayerActivity player = Robolectric.buildActivity(YoutubePlayerActivity.class, intent).setup().get();
        // The player's WebView is the first child of its content view.
        WebView web = (WebView) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://www.youtube.com/watch?v=aqz-KE-bpKQ", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void paidTabOpensWithEnoughCoinsOnItsImageAndStaysFreeAfterARestart() throws Exception {
        // 80 coins against a price of 50 leaves 80 − 50 = 30, which must appear both in the coins
        // label and in SharedPrefs.
        new SharedPrefs(RuntimeEnvironment.getApplication()).setCoins(80);
        ScreenActivity activity = start();
        open(activity, 1);
        View lock = activity.findViewById(R.id.lockLayout);
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("Locked: 50 coins. Tap to unlock.", ((TextView) ((ViewGroup) lock).getChildAt(0)).getText().toString());
        // The paid tab's background is checked by the resource id it was created from.
        assertEquals(R.mipmap.bg_paid, shadowOf(shown(activity).getBackground()).getCreatedFromResId());

        lock.performClick();
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals("Coins: 30", text(activity.getWindow().getDecorView(), R.id.coins));
        assertEquals(30, new SharedPrefs(activity).getCoins());

        // After a fresh start, the paid tab has no lock view at all and shows its video. That
        // proves the unlock was stored, not just that the lock was hidden.
        Host.reset();
        activity = start();
        open(activity, 1);
        assertNull(activity.findViewById(R.id.lockLayout));
        assertEquals("Advanced tricks", text(shown(activity), R.id.videoTitle));
    }

    @Test
    public void paidTabStaysLockedWithTooFewCoins() throws Exception {
        // 49 is one coin short of the price of 50, so the click must leave the lock visible, the
        // coins at 49 and the stored price at 50.
        new SharedPrefs(RuntimeEnvironment.getApplication()).setCoins(49);
        ScreenActivity activity = start();
        open(activity, 1);
        View lock = activity.findViewById(R.id.lockLayout);
        lock.performClick();
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals("Coins: 49", text(activity.getWindow().getDecorView(), R.id.coins));
        assertEquals(50, HelperFactory.getHelper().getTabItemDao().getTab("tab_paid").getPrice());
    }

    @Test
    public void tabWithoutBackgroundShowsNoneAndVideoWithoutTextsHidesThem() throws Exception {
        // This start imports the rows, so a Screen exists to attach the new tabs to.
        start();
        Screen screen = HelperFactory.getHelper().getScreenDao().getAllScreens().get(0);
        // Both new tabs pass null for the two arguments after the video key. tab_plain reuses
        // video_free, while tab_bare points at a video created with only a key and a URL.
        TabItem plain = new TabItem(screen, "tab_plain", "VIDEO", "Plain", "video_free", null, null, 0);
        HelperFactory.getHelper().getTabItemDao().create(plain);
        HelperFactory.getHelper().getVideoDao().create(new Video("video_bare", "https://youtu.be/aqz-KE-bpKQ"));
        HelperFactory.getHelper().getTabItemDao().create(new TabItem(screen,
                "tab_bare", "VIDEO", "Bare", "video_bare", null, null, 0));
        ScreenActivity activity = start();
        // The new tabs only appear after another start, and they follow the four imported tabs at
        // indices 4 and 5.
        open(activity, 4);
        assertEquals("Getting started", text(shown(activity), R.id.videoTitle));
        assertNull(shown(activity).getBackground());

        open(activity, 5);
        // With no title or description the views are GONE rather than shown empty.
        assertEquals(View.GONE, shown(activity).findViewById(R.id.videoTitle).getVisibility());
        assertEquals(View.GONE, shown(activity).findViewById(R.id.videoDescription).getVisibility());
    }

    @Test
    public void videoCardSurvivesTheActivityBeingRecreated() {
        ActivityController<ScreenActivity> controller = Robolectric.buildActivity(ScreenActivity.class).setup();
        open(controller.get(), 0);
        // recreate destroys the activity and builds a new instance, and after idling that instance
        // must still show the card of the tab chosen before.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Getting started", text(shown(controller.get()), R.id.videoTitle));
    }
}
