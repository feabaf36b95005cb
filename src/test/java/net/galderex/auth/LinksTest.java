/*
 * Checks that the support, privacy policy and EULA menu items of the setup, scanner, manual entry
 * and code screens open view intents for the stored realm. It also checks that an unknown realm
 * falls back to the ru links, and that the help item of the first three screens opens HelpActivity
 * with tappable linked text. A secret is stored before every test, and each screen is opened
 * through a helper that also runs pending main-looper work.
 */
package net.galderex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.view.activity.HelpActivity;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.ManualEnterCodeActivity;
import net.galderex.auth.view.activity.QRScannerActivity;
import net.galderex.auth.view.activity.TimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The menus' realm links and help.
 */
@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.newProcess(app);
        // With a stored secret the code screen stays open instead of redirecting to setup, so its
        // menu can be clicked.
        new AuthStorage().setSecret(app, "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ");
    }

    private static ActivityController<? extends Activity> open(Class<? extends Activity> screen) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        // Runs work posted during startup so the menu and screen state are ready before any item
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void menuItemsOpenLinksOfStoredRealm() {
        // Parallel arrays: item i must open the page named at index i.
        int[] items = {R.id.action_support, R.id.action_privacy_policy, R.id.action_eula};
        String[] pages = {"support", "privacy", "eula"};
        for (String realm : new String[]{"ru", "en"}) {
            // The realm is stored before each screen is built, so every screen in this round sees
            // the new realm.
            new AuthStorage().setRealm(app, realm);
            for (Class<? extends Activity> screen : new Class[]{MainActivity.class, QRScannerActivity.class,
                    ManualEnterCodeActivity.class, TimerActivity.class}) {
                ActivityController<? extends Activity> controller = open(screen);
                for (int i = 0; i < items.length; i++) {
                    shadowOf(controller.get()).clickMenuItem(items[i]);
                    Intent intent = shadowOf(controller.get()).getNextStartedActivity();
                    assertEquals(screen.getSimpleName(), Intent.ACTION_VIEW, intent.getAction());
                    // The expected address joins realm and page. For example, realm en with index
                    // 2 gives the en host with path eula.
                    assertEquals("https://" + realm + ".authvendor.example/" + pages[i], intent.getDataString());
                }
                // Each screen is torn down before the next one is built.
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void unknownRealmHasDefaultRealmsLinks() {
        // xx is no known realm, so its link uses the ru host, while en keeps its own.
        assertEquals("https://ru.authvendor.example/eula", GetRealm.getRealmLink(app, "eula", "xx"));
        assertEquals("https://en.authvendor.example/eula", GetRealm.getRealmLink(app, "eula", "en"));
    }

    @Test
    public void helpItemsOpenHelpWithLinkedText() {
        for (Class<? extends Activity> screen : new Class[]{MainActivity.class, QRScannerActivity.class,
                ManualEnterCodeActivity.class}) {
            Activity activity = open(screen).get();
            shadowOf(activity).clickMenuItem(R.id.action_help);
            assertEquals(screen.getSimpleName(), HelpActivity.class.getName(), Device.nextScreen(activity));
        }
        // The help text must carry URL spans and a LinkMovementMethod; without the movement method
        // the links would show but not respond to taps.
        TextView text = open(HelpActivity.class).get().findViewById(R.id.tvHelpText);
        assertTrue(text.getText().toString().contains("Scan QR"));
        assertTrue(((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length > 0);
        assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
    }
}
