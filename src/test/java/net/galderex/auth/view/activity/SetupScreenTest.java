/*
 * Robolectric tests of MainActivity as the setup screen. Each test starts from a fresh process and
 * builds the activity through setupScreen. The tests then drive the Scan QR action, the
 * permission-result callback and back presses. The camera permission is either granted on the
 * shadow application before the click or answered through onRequestPermissionsResult with request
 * code 1001. Device.nextScreen reports what was started after each step.
 */
package net.galderex.auth.view.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import net.galderex.auth.Device;
import net.galderex.auth.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The setup screen: Scan QR through the camera permission, and back.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupScreenTest {
    /**
     * This is the same single-permission array that the activity requests and that the tests pass
     * back as the result. It is package-visible so that ManualSetupTest can reuse it.
     */
    static final String[] CAMERA = {Manifest.permission.CAMERA};
    /**
     * This is the action of the intent Android starts to show its permission dialog, which
     * Robolectric records as a started activity.
     */
    static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Device.newProcess(app);
    }

    private MainActivity setupScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets work posted during creation finish before the test clicks anything.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void scanQrWithCameraPermissionOpensScanner() {
        // With the permission already held, the click must skip the request and open the scanner
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        MainActivity main = setupScreen();
        Device.click(main.findViewById(R.id.action_qr));
        assertEquals(QRScannerActivity.class.getName(), Device.nextScreen(main));
    }

    @Test
    public void scanQrAsksForCameraPermission() {
        MainActivity main = setupScreen();
        Device.click(main.findViewById(R.id.action_qr));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        assertArrayEquals(CAMERA, request.requestedPermissions);
        assertEquals(REQUEST_PERMISSIONS, Device.nextScreen(main));
        // A second read gives null, showing that nothing else, not even the scanner, starts while
        // the answer is pending.
        assertNull(Device.nextScreen(main));

        main.onRequestPermissionsResult(1001, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.toast_no_camera_permission), Device.toastText());
        // On this screen a denial falls back to manual entry, whereas on the manual screen a
        // denial stays put.
        assertEquals(ManualEnterCodeActivity.class.getName(), Device.nextScreen(main));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        main.onRequestPermissionsResult(1001, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(QRScannerActivity.class.getName(), Device.nextScreen(main));
    }

    @Test
    public void backOnceShowsHintTwiceLeaves() {
        MainActivity main = setupScreen();
        // Both presses come without advancing the clock. The first only shows the hint and keeps
        // the activity, and only the second finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals(app.getString(R.string.back_press_again), Device.toastText());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
