/*
 * Drives the QR fragment of QRScannerActivity by passing texts straight to its presenter's
 * onQRCodeRead, as the camera would. A valid otpauth account must open the remember-key dialog,
 * which stores the key and leads through setup to the code screen. A set of near misses must open
 * no dialog, and a tap on the scanner view must leave for manual entry.
 */
package net.galderex.auth.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PointF;
import android.os.Looper;
import android.view.View;

import net.galderex.auth.Device;
import net.galderex.auth.R;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.ManualEnterCodeActivity;
import net.galderex.auth.view.activity.QRScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * QR setup: the camera hands the scanned text to the scanner screen.
 */
@RunWith(RobolectricTestRunner.class)
public class QrSetupTest {
    private static final String SECRET = "GEZDGNBVGY3TQOJQGEZDGNBVGY3TQOJQ";
    private static final String ACCOUNT = "otpauth://totp/Security:user?secret=" + SECRET + "&issuer=user.authvendor.example";
    private final Context app = RuntimeEnvironment.getApplication();
    private QRScannerActivity scanner;
    private QRFragment fragment;

    @Before
    public void setUp() throws Exception {
        Device.newProcess(app);
        scanner = Robolectric.buildActivity(QRScannerActivity.class).setup().get();
        // Runs posted startup work so the fragment is attached before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (QRFragment) scanner.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    private void scan(String text) {
        // No corner points are passed; the presenter gets only the text.
        fragment.presenter.onQRCodeRead(text, new PointF[0]);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void scannedAccountIsConfirmedStoredAndOpensCodeScreen() throws Exception {
        // The setup screen is built first, because the confirm step expects it to start the code
        // screen and finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, scanner.findViewById(R.id.qrscanner).getVisibility());
        scan(ACCOUNT);
        Device.confirmKeyOpensCodeScreen(scanner, main);
    }

    @Test
    public void otherTextsOpenNoDialogAndScanningGoesOn() {
        // Near misses: a plain page address, another issuer domain, a letter in place of the dot,
        // a suffix after the issuer, and a secret one character short.
        scan("https://user.authvendor.example/");
        scan("otpauth://totp/Security:user?secret=" + SECRET + "&issuer=user.other.example");
        scan("otpauth://totp/Security:user?secret=" + SECRET + "&issuer=user.authvendorXexample");
        scan(ACCOUNT + ".other.example");
        scan("otpauth://totp/Security:user?secret=" + SECRET.substring(1) + "&issuer=user.authvendor.example");
        assertNull(ShadowDialog.getLatestDialog());
        // After the rejected texts, the scanner still accepts a valid account.
        scan(ACCOUNT);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tapOnScannerOpensManualEntry() {
        // Taps the fragment's root view.
        Device.click(fragment.getView());
        assertEquals(ManualEnterCodeActivity.class.getName(), Device.nextScreen(scanner));
        assertTrue(scanner.isFinishing());
    }
}
