/*
 * Opens TimerActivity with a stored secret and a clock correction chosen so that the corrected
 * time sits at a known second of a known 30-second period. It then checks the code shown in two
 * groups of three, the seconds-left text and copy on tap. It also checks the colour animation near
 * the period's end and the switch to the next period's code. Further tests cover descriptors after
 * video restarts, the two-press back exit, the reset dialog with and without camera permission,
 * and the redirects to setup for an unusable or missing secret. Time moves by changing the stored
 * correction while the screen runs, and helpers both run the main looper and sleep while waiting
 * for ticks.
 */
package net.galderex.auth.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import net.galderex.auth.Device;
import net.galderex.auth.R;
import net.galderex.auth.device.AuthStorage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The code screen: the code of the stored secret for the corrected time, the countdown, copy, back
 * and reset.
 */
@RunWith(RobolectricTestRunner.class)
public class CodeScreenTest {
    /**
     * "12345678901234567890" in Base32, the secret of RFC 4226 and RFC 6238.
     */
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private final Context app = RuntimeEnvironment.getApplication();
    private final AuthStorage storage = new AuthStorage();
    /**
     * Kept so that tearDown can close the screen that the test opened.
     */
    private ActivityController<TimerActivity> controller;

    @Before
    public void setUp() throws Exception {
        Device.newProcess(app);
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // Closes the screen so it does not outlive its test.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Opens the code screen with the clock corrected to the given second of the given period.
     */
    private TimerActivity codeScreen(String secret, long counter, int second) {
        storage.setSecret(app, secret);
        // The corrected time is (counter × 30 + second) s. For example, counter 1 and second 10
        // give 40 s, which is 10 s into period 1 with 20 s left.
        storage.setTimeCorrection(app, System.currentTimeMillis() - (counter * 30 + second) * 1000);
        controller = Robolectric.buildActivity(TimerActivity.class).setup();
        return controller.get();
    }

    /**
     * Lets the timer tick and the main looper run until the shown code is not the given one.
     */
    private String shownCodeOtherThan(TimerActivity timer, String code) throws InterruptedException {
        // Runs up to 50 rounds of 400 ms looper time plus a 100 ms sleep. An empty text means no
        // code is shown yet.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            String shown = timer.tvTOTPCode.getText().toString();
            if (!shown.isEmpty() && !shown.equals(code)) {
                return shown;
            }
            Thread.sleep(100);
        }
        // Returns the given code on timeout, so the caller's assertion shows what stayed on
        // screen.
        return code;
    }

    @Test
    public void showsCodeAndSecondsLeftAndCopiesOnTap() throws Exception {
        TimerActivity timer = codeScreen(SECRET, 1, 10);
        assertEquals("287 082", shownCodeOtherThan(timer, ""));
        // The text reads "N s left". Starting 10 s into the period, N is at most 20 and, allowing
        // for startup delay, above 10.
        int left = Integer.parseInt(timer.tvTimerLeft.getText().toString().replace(" s left", ""));
        assertTrue("seconds left: " + left, left <= 20 && left > 10);

        Device.click(timer.findViewById(R.id.vBody));
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the code without the display space.
        assertEquals("287082", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(app.getString(R.string.code_screen_tap_to_copy_hint2_txt), Device.toastText());
    }

    /**
     * The code's colour animation, once started. (Robolectric plays an endless animation through
     * at once, so the colours themselves can't be watched.)
     */
    private static Object colorAnimator(TimerActivity timer) throws Exception {
        // The field is private, so it is read by reflection; null means no animation has started.
        Field colorAnimator = TimerActivity.class.getDeclaredField("colorAnimator");
        colorAnimator.setAccessible(true);
        return colorAnimator.get(timer);
    }

    @Test
    public void blinksInLastSecondsAndNewPeriodBringsNewCode() throws Exception {
        // RFC 6238: 1111111109 s is in period 37037036 (07081804), 1111111111 s in the next (14050471)
        TimerActivity timer = codeScreen(SECRET, 37037036, 15);
        assertEquals("081 804", shownCodeOtherThan(timer, ""));
        assertNull(colorAnimator(timer));

        // Subtracting 10 s from the correction moves the corrected time from 15 s to 25 s into the
        // period, into its last seconds.
        storage.setTimeCorrection(app, storage.getTimeCorrection(app) - 10000);
        // Polls for up to 20 × 100 ms for a tick to start the animation.
        for (int i = 0; i < 20 && colorAnimator(timer) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(colorAnimator(timer));

        // Another 10 s reaches 35 s, which is 5 s into period 37037037, whose code ends in 050471.
        storage.setTimeCorrection(app, storage.getTimeCorrection(app) - 10000);
        assertEquals("050 471", shownCodeOtherThan(timer, "081 804"));
    }

    @Test
    public void videoRestartsLeaveNoDescriptorOpen() throws Exception {
        codeScreen(SECRET, 1, 10);
        // Counts this process's open descriptors through the Linux /proc listing.
        File descriptors = new File("/proc/self/fd");
        int open = descriptors.list().length;
        for (int i = 0; i < 10; i++) {
            controller.pause().resume();
        }
        // Each restart reads the video's size from the raw resource, and Robolectric 4.18.1 keeps one
        // descriptor of every raw resource opened, closed or not: the app may keep none of its own
        assertTrue(descriptors.list().length < open + 15);
    }

    @Test
    public void backOnceShowsHintTwiceLeaves() throws Exception {
        TimerActivity timer = codeScreen(SECRET, 1, 10);
        // The first press only warns.
        timer.onBackPressed();
        assertFalse(timer.isFinishing());
        assertEquals(app.getString(R.string.back_press_again), Device.toastText());
        timer.onBackPressed();
        assertTrue(timer.isFinishing());
    }

    private AlertDialog resetDialog(TimerActivity timer) throws InterruptedException {
        // Waits for a code so the screen has finished starting before its menu is used.
        shownCodeOtherThan(timer, "");
        shadowOf(timer).clickMenuItem(R.id.action_resetup);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.resetup_confirmation_txt),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        return dialog;
    }

    @Test
    public void resetCancelKeepsCode() throws Exception {
        TimerActivity timer = codeScreen(SECRET, 1, 10);
        AlertDialog dialog = resetDialog(timer);
        // Cancel must close the dialog and leave both the screen and the secret in place.
        Device.click(dialog.getButton(Dialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        assertFalse(timer.isFinishing());
        assertEquals(SECRET, new AuthStorage().getSecret(app));
    }

    @Test
    public void resetClearsSecretAndOpensScannerWithCamera() throws Exception {
        // With camera permission granted, reset leads to the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        TimerActivity timer = codeScreen(SECRET, 1, 10);
        Device.click(resetDialog(timer).getButton(Dialog.BUTTON_POSITIVE));
        assertFalse(app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).contains("secret"));
        assertEquals(QRScannerActivity.class.getName(), Device.nextScreen(timer));
        assertTrue(timer.isFinishing());
    }

    @Test
    public void resetOpensManualEntryWithoutCameraPermission() throws Exception {
        TimerActivity timer = codeScreen(SECRET, 1, 10);
        Device.click(resetDialog(timer).getButton(Dialog.BUTTON_POSITIVE));
        assertEquals(ManualEnterCodeActivity.class.getName(), Device.nextScreen(timer));
        // Without the permission, the screen goes straight to manual entry and requests no
        // permission.
        assertNull(shadowOf(timer).getLastRequestedPermission());
    }

    @Test
    public void secretThatMakesNoCodeIsClearedForSetup() throws Exception {
        TimerActivity timer = codeScreen("not base32: 0189", 1, 10);
        // nextStarted runs the looper for up to 5 s, because the redirect to setup may be posted
        // rather than immediate.
        assertEquals(MainActivity.class.getName(), Device.nextStarted(timer).getComponent().getClassName());
        assertTrue(timer.isFinishing());
        assertFalse(app.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE).contains("secret"));
    }

    @Test
    public void withoutSecretGoesToSetup() throws Exception {
        // No secret is stored in this test, so the screen must send the user to setup.
        controller = Robolectric.buildActivity(TimerActivity.class).setup();
        assertEquals(MainActivity.class.getName(), Device.nextStarted(controller.get()).getComponent().getClassName());
    }
}
