/*
 * Plays a list of sound files from the app's assets in one MediaPlayer subclass, stepping through
 * them in order, at random, or looping one track. It mirrors the current track in an ongoing
 * notification. init picks and starts the first track; after that, onCompletion, next and back
 * change the index and call loadTrack, which reloads the player and starts it again only while the
 * static started flag is set. On Jelly Bean and later the notification carries play, next, back
 * and close buttons that send broadcasts, and SwitchButtonListener forwards them to the most
 * recently constructed player through a static reference. A MusicPlayerListener must be set before
 * playback events happen, since it is called without a null check.
 */
package guide.lenses.snapchat.mediaplayer;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import guide.lenses.snapchat.R;
import guide.lenses.snapchat.activities.MediaPlayerActivity;
import guide.lenses.snapchat.db.tables.items.Sound;
import guide.lenses.snapchat.interfaces.OnButtonsClickListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MusicPlayer extends MediaPlayer implements OnCompletionListener,OnButtonsClickListener{
    /**
     * Repeat modes stored by setRepeateMode; only SINGLE_TRACK_REPEATE turns on MediaPlayer
     * looping.
     */
    public static final int NO_REPEATE = 0;
    public static final int SINGLE_TRACK_REPEATE = 1;
    public static final int REPEATE_ALL = 2;
    private final Context context;
    /**
     * Public, and also set by enableShuffleRepeate. When true, next, back and completion pick a
     * random index, which may be the current track again.
     */
    public boolean shuffleEnabled = false;
    private List<Sound> sounds;
    /**
     * Index into sounds of the loaded track. setSounds leaves it unchanged, so callers must keep
     * it within the new list's size.
     */
    private int currentSound = 0;
    private int repeateMode = NO_REPEATE;
    /**
     * Metadata reader for the current track, kept open so getMediaMetadataRetriever can hand it
     * out; loadTrack releases and replaces it.
     */
    private MediaMetadataRetriever mmr;
    private String track;
    private String artist;
    private String name;
    private MusicPlayerListener musicPlayerListener;
    private Random r = new Random();
    /**
     * Static, so it is shared by all instances and read by SwitchButtonListener to choose between
     * pausing and resuming. loadTrack starts the new track only while it is true.
     */
    private static boolean started;
    private NotificationManager mNotificationManager;
    /**
     * One RemoteViews is reused for every notification, so the cover, titles and play icon set on
     * it carry into the next notify.
     */
    private RemoteViews view;
    /**
     * Opens MediaPlayerActivity above its declared parent stack when the notification body is
     * tapped.
     */
    private PendingIntent resultPendingIntent;
    private Notification musicNotification;
    private final SwitchButtonListener switchButtonListener = new SwitchButtonListener();

    /**
     * Broadcast actions sent by the notification buttons and matched by SwitchButtonListener;
     * WIDGET_BUTTON toggles between play and pause.
     */
    public static final String WIDGET_BUTTON = "guide.lenses.snapchat.WIDGET_BUTTON";
    public static final String WIDGET_BUTTON_NEXT = "guide.lenses.snapchat.WIDGET_BUTTON_NEXT";
    public static final String WIDGET_BUTTON_BACK = "guide.lenses.snapchat.WIDGET_BUTTON_BACK";
    public static final String WIDGET_BUTTON_CLOSE = "guide.lenses.snapchat.WIDGET_BUTTON_CLOSE";

    /**
     * Registers a receiver on the given context that stays registered until release. It also makes
     * this player the static target of notification buttons, replacing any earlier player.
     */
    public MusicPlayer(Context context) {

        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        sounds = new ArrayList<Sound>();
        setLooping(false);
        setOnCompletionListener(this);
        SwitchButtonListener.setListener(this);
        IntentFilter filter = new IntentFilter(WIDGET_BUTTON);
        filter.addAction(WIDGET_BUTTON_NEXT);
        filter.addAction(WIDGET_BUTTON_BACK);
        filter.addAction(WIDGET_BUTTON_CLOSE);
        context.registerReceiver(switchButtonListener, filter);
        Intent resultIntent = new Intent(context, MediaPlayerActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(MediaPlayerActivity.class);
        // Adds the Intent that starts the Activity to the top of the stack
        stackBuilder.addNextIntent(resultIntent);
        // FLAG_UPDATE_CURRENT keeps one pending intent for request code 0 and refreshes its extras
        // when it is reused.
        resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );

        view = new RemoteViews(context.getPackageName(), R.layout.player_notification);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // With single-track repeat, looping replays the track, so nothing changes here.
        if (repeateMode != SINGLE_TRACK_REPEATE) {
            // Shuffle ignores the difference between the other two modes, so playback never ends
            // on its own.
            if(shuffleEnabled){
                currentSound = r.nextInt(sounds.size());
                try {
                    loadTrack();
                    musicPlayerListener.onTrackChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            else {
                switch (repeateMode) {
                    // At the last track the index wraps to 0 and started is cleared, so loadTrack
                    // prepares the first track without playing it. For example, with three sounds,
                    // finishing index 2 leaves index 0 loaded and silent.
                    case NO_REPEATE:
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            currentSound = 0;
                            started  = false;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    // Same wrap as above, but started stays true, so the first track plays again.
                    case REPEATE_ALL:
                        if (currentSound < sounds.size() - 1) {
                            currentSound++;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            currentSound = 0;
                            try {
                                loadTrack();
                                musicPlayerListener.onTrackChanged();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
        }
    }

    /**
     * Replaces the list without touching currentSound or the loaded track.
     */
    public void setSounds(List<Sound> sounds) {
        this.sounds = sounds;
    }

    public boolean isEmpty() {
        return sounds.size() == 0;
    }

    /**
     * Selects the first sound whose id equals the given one; an unknown id keeps the current
     * index.
     */
    private void getSound(String id) {
        for (int i = 0; i < sounds.size(); i++) {
            if (sounds.get(i).getSoundId().equals(id)) {
                currentSound = i;
                break;
            }
        }
    }

    /**
     * Metadata is read before the player is reset, prepare blocks until the file is ready, and
     * setName fills in defaults before the titles go into the notification view.
     */
    private void loadTrack() throws IOException {
        // Sound values are asset paths; openFd throws an IOException for a missing or compressed
        // asset.
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        if (mmr != null)
            mmr.release();
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        // setDataSource is only allowed on an idle player, which reset() guarantees. reset() also
        // turns looping off, so the repeat mode is applied again.
        reset();
        setRepeateMode(repeateMode);
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        afd.close();
        prepare();
        setName();
        // Embedded artwork becomes the notification cover; tracks without it get the music_disk
        // drawable.
        byte [] artBytes = mmr.getEmbeddedPicture();
        if(artBytes !=  null)
        {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover,bm);
        }
        else
        {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist,artist);
        // Resumes only if the previous track was playing, so a paused player stays paused after a
        // track change.
        if(started){
            start();
        }
    }

    /**
     * Needs an idle player, as right after construction, because it calls setDataSource without
     * reset. An empty id keeps currentSound. It always starts playback at full volume.
     */
    public void init(String id) throws IOException {
        if (!TextUtils.isEmpty(id))
            getSound(id);
        AssetFileDescriptor afd = context.getAssets().openFd(sounds.get(currentSound).getValue());
        mmr = new MediaMetadataRetriever();
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        track = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE);
        artist = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST);
        byte [] artBytes = mmr.getEmbeddedPicture();
        if(artBytes !=  null)
        {
            InputStream is = new ByteArrayInputStream(artBytes);
            Bitmap bm = BitmapFactory.decodeStream(is);
            view.setImageViewBitmap(R.id.notificationCover,bm);
        }
        else
        {
            view.setImageViewResource(R.id.notificationCover, R.drawable.music_disk);
        }
        view.setTextViewText(R.id.notificationTitle, track);
        view.setTextViewText(R.id.notificationArtist,artist);
        setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                afd.getLength());
        afd.close();
        prepare();
        setVolume(1, 1);
        setName();
        start();

    }

    /**
     * Returns the retriever of the current track; it is released when the next track loads.
     */
    public MediaMetadataRetriever getMediaMetadataRetriever() {
        return mmr;
    }

    public void setMusicPlayerListener(MusicPlayerListener musicPlayerListener) {
        this.musicPlayerListener = musicPlayerListener;
    }

    /**
     * Fills missing metadata with placeholders and writes them back into artist and track. For
     * example, a null artist and the track Song give Unknown artist - Song.
     */
    public void setName() {
        if (TextUtils.isEmpty(artist))
            artist = "Unknown artist";
        if (TextUtils.isEmpty(track))
            track = "Unknown track";
        name = artist + " - " + track;
    }

    /**
     * Any value other than SINGLE_TRACK_REPEATE turns looping off. Unknown values are stored as
     * given and then match no case in onCompletion.
     */
    public void setRepeateMode(int number) {
        this.repeateMode = number;
        switch (repeateMode) {
            case NO_REPEATE:
                setLooping(false);
                break;
            case SINGLE_TRACK_REPEATE:
                setLooping(true);
                break;
            default:
                setLooping(false);
        }
    }

    public void enableShuffleRepeate(boolean check){
        shuffleEnabled = check;
    }

    public boolean isShuffleEnabled(){
        return shuffleEnabled;
    }

    public int getRepeateMode(){
        return repeateMode;
    }

    /**
     * Each start posts a fresh notification with id 0, then marks playback as started. Before
     * Jelly Bean the notification has the simple form; from Jelly Bean on it has the button
     * layout.
     */
    @Override
    public void start() {
        super.start();
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN){
            addNotification();
        }
        else {
            addNotification16();
        }
        started = true;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void addNotification16() {
        // All four broadcasts use request code 0, but their actions differ, so they stay distinct
        // pending intents.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,new Intent(WIDGET_BUTTON),
                0);
        view.setOnClickPendingIntent(R.id.notificationPlay, pendingIntent);

        pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(WIDGET_BUTTON_NEXT),
                0);
        view.setOnClickPendingIntent(R.id.notificationNext, pendingIntent);

        pendingIntent = PendingIntent.getBroadcast(context,0,new Intent(WIDGET_BUTTON_CLOSE),
                0);
        view.setOnClickPendingIntent(R.id.notificationClose, pendingIntent);

        pendingIntent = PendingIntent.getBroadcast(context,0,new Intent(WIDGET_BUTTON_BACK),
                0);
        view.setOnClickPendingIntent(R.id.notificationBack, pendingIntent);

        musicNotification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.player)
                .setContentTitle("Now playing:")
                .setTicker(name)
                .setContentText(name)
                .setContentIntent(resultPendingIntent)
                .setOngoing(true).build();
        // While playing, the play button shows the pause image.
        view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
        // The button layout is attached as the expanded view, while the collapsed view shows the
        // name text.
        musicNotification.bigContentView = view;
        mNotificationManager.notify(0, musicNotification);
    }

    /**
     * Used before Jelly Bean: there are no buttons, just the name and the intent that opens the
     * activity on tap.
     */
    private void addNotification() {
        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                        .setSmallIcon(R.drawable.player)
                        .setContentTitle("Now playing:")
                        .setContentText(name)
                        .setOngoing(true);

        mBuilder.setContentIntent(resultPendingIntent);

        mNotificationManager.notify(0, mBuilder.build());
    }

    /**
     * Also unregisters the notification button receiver.
     */
    @Override
    public void release() {
        // Call at most once: unregisterReceiver throws IllegalArgumentException when the receiver
        // is no longer registered.
        context.unregisterReceiver(switchButtonListener);
        super.release();
    }

    @Override
    public void stop() {
        // cancelAll removes every notification this app has posted, not only the player's.
        mNotificationManager.cancelAll();
        super.stop();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            // Sets up the view so the next notification shows the play image.
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        started = false;
    }

    /**
     * Used by the notification close button: it pauses and removes the notification, unlike
     * stopPlay, which keeps it.
     */
    @Override
    public void pause() {
        mNotificationManager.cancelAll();
        super.pause();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    @Override
    public void next() {
        // In order, the index wraps around: with four sounds, index 3 goes to 0.
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        } else {
            if (currentSound < sounds.size() - 1) {
                currentSound++;
            } else {
                currentSound = 0;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The listener is told even when loading failed.
        musicPlayerListener.onTrackChanged();
    }

    @Override
    public void back() {
        if (shuffleEnabled) {
            currentSound = r.nextInt(sounds.size());
        } else {
            // Going back from index 0 wraps to the last sound, for example index 3 of four.
            if (currentSound > 0) {
                currentSound--;
            } else {
                currentSound = sounds.size() - 1;
            }
        }
        try {
            loadTrack();
        } catch (IOException e) {
            e.printStackTrace();
        }
        musicPlayerListener.onTrackChanged();
    }

    /**
     * Resumes through super.start, so no new notification is built. The stored one is re-posted
     * with the pause image, which also brings it back after the close button removed it.
     */
    @Override
    public void startPlay() {
        super.start();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setImageViewResource(R.id.notificationPlay, R.drawable.pause_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(false);
        started = true;
    }

    /**
     * Pauses while keeping the notification, which now shows the play image.
     */
    @Override
    public void stopPlay() {
        super.pause();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            view.setImageViewResource(R.id.notificationPlay, R.drawable.play_button_bg);
            mNotificationManager.notify(0, musicNotification);
        }
        musicPlayerListener.onStateChanged(true);
        started = false;
    }

    /**
     * Static, so it can be registered without an outer instance. The listener it calls is a static
     * field, so every registered instance forwards to the player constructed last.
     */
    public static class SwitchButtonListener extends BroadcastReceiver {
        private static OnButtonsClickListener clickListener;
        private static void setListener(OnButtonsClickListener onButtonsClickListener){
            clickListener = onButtonsClickListener;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Toggles using the shared started flag: if playing, it pauses through stopPlay;
            // otherwise it resumes through startPlay.
            if(intent.getAction().equals(WIDGET_BUTTON)){
                if(started){
                    if(clickListener != null)
                        clickListener.stopPlay();
                }
                else {
                    if(clickListener != null)
                        clickListener.startPlay();
                }
            }
            else if(intent.getAction().equals(WIDGET_BUTTON_NEXT)){
                if(clickListener != null)
                    clickListener.next();
            }
            else if(intent.getAction().equals(WIDGET_BUTTON_BACK)){
                if(clickListener != null)
                    clickListener.back();
            }
            else if(intent.getAction().equals(WIDGET_BUTTON_CLOSE)){
                // Close pauses playback and removes the notification rather than stopping the
                // player.
                if(clickListener != null)
                    clickListener.pause();
            }
            Log.d("BUTTON_INTENT",intent.getAction());
        }
    }


    /**
     * Callbacks to the player's owner; onStateChanged receives true when playback was paused and
     * false when it resumed.
     */
    public interface MusicPlayerListener {
        void onTrackChanged();

        void onStateChanged(boolean paused);
    }
}
