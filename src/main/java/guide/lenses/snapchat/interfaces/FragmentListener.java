/*
 * Callback that switches fragment by name, with a flag, theme id and lens name.
 */
package guide.lenses.snapchat.interfaces;

public interface FragmentListener {
    void changeFragment(String fragmentName, boolean check, String themeID, String lensName);
}
