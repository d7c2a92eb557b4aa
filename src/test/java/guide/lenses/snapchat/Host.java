package guide.lenses.snapchat;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import guide.lenses.snapchat.mediaplayer.MusicPlayerHelper;

import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: a fresh process for each test, the media engine, a local server. */
public class Host {
    public static final String[][] TRACKS = {
            {"sounds/track1.ogg", "Morning Bell", "Test Choir"},
            {"sounds/track2.ogg", "Evening Walk", "Test Choir"},
            {"sounds/track3.ogg", "Night Rain", "Test Band"}};

    /** Forgets what an earlier test left in the process: the open database, the player, the image loader. */
    public static void reset() throws Exception {
        OpenHelperManager.setHelper(null);
        Field player = MusicPlayerHelper.class.getDeclaredField("musicPlayer");
        player.setAccessible(true);
        player.set(null, null);
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
    }

    /** Each track lasts a second and carries the tags that its file holds. */
    public static void media(Context context) throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        for (String[] track : TRACKS) {
            try (AssetFileDescriptor afd = context.getAssets().openFd(track[0])) {
                DataSource source = DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_TITLE, track[1]);
                ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_ARTIST, track[2]);
            }
        }
    }

    /** Runs the main looper until the condition holds, for five seconds at most. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("waited five seconds", condition.getAsBoolean());
    }

    /** A server on this machine that answers every request with the handler. */
    public static HttpServer serve(HttpHandler handler) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", handler);
        server.start();
        return server;
    }
}
