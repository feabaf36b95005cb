/*
 * Launches SplashActivity under Robolectric and checks which screen it starts: setup when no
 * secret is stored, the code screen for a Base32 secret, and setup again, with the stored secret
 * removed, when the secret cannot make a code. Each test starts from a reset process state and
 * waits for the splash screen to finish before reading the started intent.
 */
package net.galderex.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.SplashActivity;
import net.galderex.auth.view.activity.TimerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launch: the splash screen opens the code screen for a usable stored secret, else setup.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Resets the ToastHelper singleton and installs the key store providers and camera feature
        // that storing a secret and opening screens need.
        Device.newProcess(app);
    }

    private Intent launch() throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash timer finishes the splash screen right after it has opened the next one
        for (int i = 0; i < 100 && !splash.isFinishing(); i++) {
            // Polls for up to 100 × 50 ms, about 5 s of real time, because the splash timer is
            // waited on as real time passes.
            Thread.sleep(50);
        }
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen opened nothing", next);
        return next;
    }

    @Test
    public void withoutSecretOpensSetup() throws Exception {
        // Confirms the manifest's application class is App and that App.getComponent() has been
        // built before any screen is opened.
        assertTrue(app instanceof App);
        assertNotNull(App.getComponent());
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void withSecretOpensCodeScreen() throws Exception {
        new AuthStorage().setSecret(app, "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ");
        assertEquals(TimerActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void secretThatMakesNoCodeIsClearedForSetup() throws Exception {
        // The digits 0, 1, 8 and 9, the spaces and the colon are outside the Base32 alphabet, so
        // no code can be made from this value.
        new AuthStorage().setSecret(app, "not base32: 0189");
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
        // Opening setup is not enough: the unusable value must also be gone from PrefsFile.
        assertFalse(app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).contains("secret"));
    }
}
