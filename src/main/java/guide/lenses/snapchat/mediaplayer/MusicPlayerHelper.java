package guide.lenses.snapchat.mediaplayer;

import android.content.Context;

/**
 * Holds one process-wide player: initMusicPlayer must run before the other calls, and calling it
 * again releases the player and replaces it.
 */
public class MusicPlayerHelper {
    private static MusicPlayer musicPlayer;
    public static void initMusicPlayer(Context context){
        if (musicPlayer != null)
            musicPlayer.release();
        musicPlayer = new MusicPlayer(context);
    }
    public static MusicPlayer getMusicPlayer(){
        return musicPlayer;
    }
    public static void stopMusicPlayer(){
        musicPlayer.stop();
    }
}
