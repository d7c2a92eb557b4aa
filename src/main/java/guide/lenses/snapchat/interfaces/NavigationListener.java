/*
 * Callback that opens a screen by name, with an isCut flag.
 */
package guide.lenses.snapchat.interfaces;

public interface NavigationListener {
    void openScreen(String screenName,boolean isCut);
}
