package guide.lenses.snapchat;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import guide.lenses.snapchat.activities.ScreenActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: Robolectric creates the launcher activity as Android would, opens
 * the first tab, and this prints what the screen shows. Run with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        Host.reset();
        ScreenActivity activity = Robolectric.buildActivity(ScreenActivity.class).setup().get();
        System.out.println(((TextView) activity.findViewById(R.id.coins)).getText());
        ViewGroup tabs = activity.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            System.out.println("[" + ((TextView) tabs.getChildAt(i)).getText() + "]");
        }
        tabs.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Opened " + ((TextView) tabs.getChildAt(0)).getText() + ":");
        System.out.println("  " + ((TextView) activity.findViewById(R.id.videoTitle)).getText());
        System.out.println("  " + ((TextView) activity.findViewById(R.id.videoDescription)).getText());
    }
}
