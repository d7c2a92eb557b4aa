/*
 * Drives the real launcher and player screens under Robolectric, with Host.media supplying
 * one-second tracks and their tags. Each test opens the audio tab through ScreenActivity, then
 * builds MediaPlayerActivity from the intent that the tap recorded. It then checks the shown
 * title, the play/pause image, the player's flags and the number of notifications after button
 * taps, looper time and broadcasts. The track order the tests expect is Morning Bell, Evening
 * Walk, Night Rain.
 */
package guide.lenses.snapchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import guide.lenses.snapchat.activities.MediaPlayerActivity;
import guide.lenses.snapchat.activities.ScreenActivity;
import guide.lenses.snapchat.db.dao.TabItemDAO;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.db.tables.elements.TabItem;
import guide.lenses.snapchat.mediaplayer.MusicPlayer;
import guide.lenses.snapchat.mediaplayer.MusicPlayerHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerTest {
    private Application app;
    private MediaPlayerActivity player;

    @Before
    public void setUp() throws Exception {
        // The player and the database helper are static and survive between tests, so they are
        // cleared before each test.
        Host.reset();
        app = RuntimeEnvironment.getApplication();
        Host.media(app);
    }

    /** Starts the app and taps its audio tab; the player's screen opens as the intent says. */
    private MediaPlayerActivity openAudioTab() {
        ScreenActivity screen = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        ((ViewGroup) screen.findViewById(R.id.tabs)).getChildAt(2).performClick();
        // Robolectric records the started intent instead of launching it, so the player activity
        // is built here from that intent.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(MediaPlayerActivity.class.getName(), intent.getComponent().getClassName());
        player = Robolectric.buildActivity(MediaPlayerActivity.class, intent).setup().get();
        return player;
    }

    private String title() {
        return ((TextView) player.findViewById(R.id.playerTitle)).getText().toString();
    }

    private boolean showsPlay() {
        ImageButton play = player.findViewById(R.id.playerPlay);
        // Checks which drawable the button was given: the play image means the player is paused.
        return shadowOf(play.getDrawable()).getCreatedFromResId() == R.drawable.play_button_bg;
    }

    private void click(int id) {
        player.findViewById(id).performClick();
    }

    private void playToTheEnd() {
        // Idles 1.5 seconds, longer than a one-second track, so the track's completion fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling lets the receivers registered for the action run before the next check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void audioTabOpensThePlayerOnTheChosenTrackAndPostsTheNotification() throws Exception {
        Robolectric.buildActivity(ScreenActivity.class).setup();
        TabItemDAO tabs = HelperFactory.getHelper().getTabItemDao();
        TabItem audio = tabs.getTab("tab_audio");
        // Points the audio tab at sound_2, which the checks below show is Evening Walk.
        audio.setValue("sound_2");
        tabs.update(audio);

        openAudioTab();
        assertEquals("Evening Walk", title());
        assertEquals("Test Choir", ((TextView) player.findViewById(R.id.playerArtist)).getText().toString());
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertFalse(showsPlay());
        // Playback starts at once and posts exactly one notification.
        assertEquals(1, notifications());
    }

    @Test
    public void nextAndBackWrapAroundTheList() {
        openAudioTab();
        // Back from the first track, Morning Bell, wraps to the last, Night Rain; next then wraps
        // forward again.
        click(R.id.playerBack);
        assertEquals("Night Rain", title());
        click(R.id.playerNext);
        assertEquals("Morning Bell", title());
        click(R.id.playerNext);
        assertEquals("Evening Walk", title());
    }

    @Test
    public void withoutRepeatTheEndOfTheListGoesBackToTheFirstTrackPaused() {
        openAudioTab();
        // From Morning Bell, back goes to the last track; ending it with repeat off returns to the
        // first track, paused.
        click(R.id.playerBack);
        playToTheEnd();
        assertEquals("Morning Bell", title());
        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertTrue(showsPlay());
    }

    @Test
    public void repeatModesPlayOnPastTheEndOrLoopTheTrack() {
        openAudioTab();
        // One tap moves the mode from 0 to 1, shown as "Repeat: one"; the track then restarts and
        // keeps playing.
        click(R.id.playerRepeat);
        assertEquals("Repeat: one", ((TextView) player.findViewById(R.id.playerRepeat)).getText().toString());
        playToTheEnd();
        assertEquals("Morning Bell", title());
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());

        // A second tap gives REPEATE_ALL; from the last track, the end wraps to the first and
        // playback continues.
        click(R.id.playerRepeat);
        assertEquals(MusicPlayer.REPEATE_ALL, MusicPlayerHelper.getMusicPlayer().getRepeateMode());
        click(R.id.playerBack);
        playToTheEnd();
        assertEquals("Morning Bell", title());
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
    }

    @Test
    public void shufflePlaysOnPastTheEndOfTheList() {
        openAudioTab();
        click(R.id.playerShuffle);
        assertTrue(MusicPlayerHelper.getMusicPlayer().isShuffleEnabled());
        click(R.id.playerBack);
        playToTheEnd();
        // Only continued playback is checked, not which track comes next.
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
    }

    @Test
    public void notificationButtonsTogglePlaySkipAndClose() {
        openAudioTab();
        // The play/pause broadcast toggles playback, and the screen's image follows through the
        // listener callback.
        send(MusicPlayer.WIDGET_BUTTON);
        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertTrue(showsPlay());
        send(MusicPlayer.WIDGET_BUTTON);
        assertTrue(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertFalse(showsPlay());

        send(MusicPlayer.WIDGET_BUTTON_BACK);
        assertEquals("Night Rain", title());
        send(MusicPlayer.WIDGET_BUTTON_NEXT);
        assertEquals("Morning Bell", title());

        // Close removes the notification and stops playback, and the screen switches back to the
        // play image.
        send(MusicPlayer.WIDGET_BUTTON_CLOSE);
        assertEquals(0, notifications());
        assertFalse(MusicPlayerHelper.getMusicPlayer().isPlaying());
        assertTrue(showsPlay());
    }
}
