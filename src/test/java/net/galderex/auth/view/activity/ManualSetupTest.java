/*
 * Robolectric tests of the manual key-entry screen: each test starts with Device.newProcess,
 * builds ManualEnterCodeActivity and idles the main looper before asserting. Text is typed into
 * etCodeManually, and the test checks how it is grouped, whether bAddAccount is enabled and
 * whether tvCodeError is visible. Adding a key, by button or by the keyboard's done action, must
 * raise a dialog. The scan button must go through the camera permission request with request code
 * 1001, reusing the permission array and request action from SetupScreenTest.
 */
package net.galderex.auth.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import net.galderex.auth.Device;
import net.galderex.auth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Manual setup: the typed key, its checks, and the hand-off to the code screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ManualSetupTest {
    /**
     * The key is 32 characters long, so the screen shows it as eight groups of four, and the test
     * expects it to be accepted.
     */
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private final Context app = RuntimeEnvironment.getApplication();
    private ManualEnterCodeActivity manual;

    @Before
    public void setUp() throws Exception {
        Device.newProcess(app);
        manual = Robolectric.buildActivity(ManualEnterCodeActivity.class).setup().get();
        // Idling runs work the activity posted during setup, so the field and the button are in
        // their settled state before any test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The three checks go together because each edit changes the text, the button and the error at
     * once; no error means INVISIBLE, not GONE.
     */
    private void assertField(String shown, boolean addEnabled, boolean error) {
        assertEquals(shown, manual.etCodeManually.getText().toString());
        assertEquals(addEnabled, manual.bAddAccount.isEnabled());
        assertEquals(error ? View.VISIBLE : View.INVISIBLE, manual.tvCodeError.getVisibility());
    }

    @Test
    public void typedKeyIsGroupedAndChecked() {
        assertField("", false, false);
        manual.etCodeManually.setText("gezdgnbvg");
        // Nine characters are upper-cased and split into groups of four, giving "GEZD GNBV G". The
        // key is incomplete, so adding stays disabled, but no error is shown yet.
        assertField("GEZD GNBV G", false, false);
        manual.etCodeManually.setText(SECRET.toLowerCase());
        assertField("GEZD GNBV GY3T QOJQ GEZD GNBV GY3T QOJQ", true, false);
        manual.etCodeManually.setText("gezd1");
        // The digit 1 makes the key wrong at once, even though it is short, so the error text
        // appears and adding is disabled.
        assertField("GEZD 1", false, true);
        assertEquals(app.getString(R.string.manual_setup_screen_wrong_key_txt), manual.tvCodeError.getText().toString());
    }

    @Test
    public void addedKeyIsConfirmedStoredAndOpensCodeScreen() throws Exception {
        // MainActivity is built before the click because the helper takes it to check the code
        // screen reached after confirming.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        manual.etCodeManually.setText(SECRET);
        Device.click(manual.bAddAccount);
        Device.confirmKeyOpensCodeScreen(manual, main);
    }

    @Test
    public void doneKeyAddsToo() {
        manual.etCodeManually.setText(SECRET);
        manual.etCodeManually.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The done action has to take the same path as the button, which is seen here as the
        // confirmation dialog being up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void scanAsksForCameraPermissionAndStaysWhenDenied() {
        String[] camera = SetupScreenTest.CAMERA;
        Device.click(manual.findViewById(R.id.bScanCode));
        assertEquals(1001, shadowOf(manual).getLastRequestedPermission().requestCode);
        // The first screen started is the system permission request, not the scanner.
        assertEquals(SetupScreenTest.REQUEST_PERMISSIONS, Device.nextScreen(manual));

        manual.onRequestPermissionsResult(1001, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.toast_no_camera_permission), Device.toastText());
        // Unlike the setup screen, a denial here starts no other screen and leaves this screen
        // open.
        assertNull(Device.nextScreen(manual));
        assertFalse(manual.isFinishing());

        // The grant is made on the shadow application first, so any permission check the activity
        // makes agrees with the granted result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(camera);
        manual.onRequestPermissionsResult(1001, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(QRScannerActivity.class.getName(), Device.nextScreen(manual));
        // Opening the scanner also finishes the manual screen.
        assertTrue(manual.isFinishing());
    }
}
