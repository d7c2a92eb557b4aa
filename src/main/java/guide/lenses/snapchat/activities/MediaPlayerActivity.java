/*
 * Binds the player screen to the one MusicPlayer kept by MusicPlayerHelper, and builds and starts
 * that player only when none exists yet. Button taps go through onClick into the player. The
 * player reports back through onTrackChanged and onStateChanged, which refresh the title, the
 * artist and the play/pause image. The activity registers itself as listener and sets the shuffle
 * and repeat controls from the player's current state, so a second opening reflects what the
 * player is already doing.
 */
package guide.lenses.snapchat.activities;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import guide.lenses.snapchat.R;
import guide.lenses.snapchat.db.factory.HelperFactory;
import guide.lenses.snapchat.mediaplayer.MusicPlayer;
import guide.lenses.snapchat.mediaplayer.MusicPlayerHelper;
import guide.lenses.snapchat.sharedpreferences.SharedPrefs;

/**
 * The player's screen, opened by the audio tab and by the notification. The first opening creates
 * the player with every sound and starts it on the track stored with SharedPrefs.setSoundID.
 */
public class MediaPlayerActivity extends Activity implements MusicPlayer.MusicPlayerListener, View.OnClickListener {

    /**
     * Shared with the notification and any other screen through MusicPlayerHelper; this activity
     * only borrows it.
     */
    private MusicPlayer musicPlayer;
    private TextView title;
    private TextView artist;
    private ImageButton play;
    private Button repeat;
    private ToggleButton shuffle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media_player);
        title = (TextView) findViewById(R.id.playerTitle);
        artist = (TextView) findViewById(R.id.playerArtist);
        play = (ImageButton) findViewById(R.id.playerPlay);
        repeat = (Button) findViewById(R.id.playerRepeat);
        shuffle = (ToggleButton) findViewById(R.id.playerShuffle);
        // A later opening reuses the existing player, so the sound id stored in SharedPrefs is
        // read only when the player is first created.
        if (MusicPlayerHelper.getMusicPlayer() == null) {
            MusicPlayerHelper.initMusicPlayer(getApplicationContext());
            try {
                MusicPlayerHelper.getMusicPlayer().setSounds(HelperFactory.getHelper().getSoundDao().getAllSounds());
                MusicPlayerHelper.getMusicPlayer().init(new SharedPrefs(this).getSoundID());
            } catch (Exception e) {
                // A failure loading sounds is rethrown unchecked, so the screen crashes rather
                // than showing a player with no tracks.
                throw new RuntimeException(e);
            }
        }
        musicPlayer = MusicPlayerHelper.getMusicPlayer();
        musicPlayer.setMusicPlayerListener(this);
        // All five buttons share this listener; onClick tells them apart by view id.
        for (View button : new View[]{play, findViewById(R.id.playerNext), findViewById(R.id.playerBack), repeat, shuffle}) {
            button.setOnClickListener(this);
        }
        // The player may already have shuffle on from an earlier opening, so the toggle is synced
        // rather than left at its layout default.
        shuffle.setChecked(musicPlayer.isShuffleEnabled());
        showRepeatMode();
        onTrackChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playerPlay:
                if (musicPlayer.isPlaying()) {
                    musicPlayer.stopPlay();
                } else {
                    musicPlayer.startPlay();
                }
                break;
            case R.id.playerNext:
                musicPlayer.next();
                break;
            case R.id.playerBack:
                musicPlayer.back();
                break;
            case R.id.playerRepeat:
                // Cycles the modes 0, 1, 2 and back to 0: in mode 2, (2 + 1) % 3 gives 0. The mode
                // is also an index into repeat_modes, so that array needs at least three entries.
                musicPlayer.setRepeateMode((musicPlayer.getRepeateMode() + 1) % 3);
                showRepeatMode();
                break;
            case R.id.playerShuffle:
                // A ToggleButton flips its checked state before calling its click listener, so
                // isChecked is already the newly wanted value.
                musicPlayer.enableShuffleRepeate(shuffle.isChecked());
                break;
        }
    }

    private void showRepeatMode() {
        repeat.setText(getResources().getStringArray(R.array.repeat_modes)[musicPlayer.getRepeateMode()]);
    }

    @Override
    public void onTrackChanged() {
        MediaMetadataRetriever mmr = musicPlayer.getMediaMetadataRetriever();
        title.setText(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE));
        artist.setText(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST));
        // A player that is not playing counts as paused, so the button then shows the play image.
        onStateChanged(!musicPlayer.isPlaying());
    }

    @Override
    public void onStateChanged(boolean paused) {
        play.setImageResource(paused ? R.drawable.play_button_bg : R.drawable.pause_button_bg);
    }
}
