/*
 * Five playback controls; MusicPlayer implements them and its notification receiver calls them.
 */
package guide.lenses.snapchat.interfaces;

public interface OnButtonsClickListener {
    void next();
    void back();
    void startPlay();
    void stopPlay();
    void pause();
}
