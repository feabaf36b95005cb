/*
 * Starts the app's screens through each activity's createIntent factory and hands web addresses to
 * the system as view intents. It keeps no state: every method works only from the context it is
 * given, which must be able to start activities. The three link methods all go through one private
 * helper.
 */
package net.galderex.auth.repository;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import net.galderex.auth.R;
import net.galderex.auth.utils.ToastHelper;
import net.galderex.auth.view.activity.HelpActivity;
import net.galderex.auth.view.activity.MainActivity;
import net.galderex.auth.view.activity.ManualEnterCodeActivity;
import net.galderex.auth.view.activity.QRScannerActivity;
import net.galderex.auth.view.activity.TimerActivity;

/**
 * The app's navigator: starts each screen from the given context and opens realm links in the
 * browser.
 */
public class CodeGenerator {

    public void openTimer(Context context) {
        context.startActivity(TimerActivity.createIntent(context));
    }

    public void openSetup(Context context) {
        context.startActivity(MainActivity.createIntent(context));
    }

    public void openManualEntry(Context context) {
        context.startActivity(ManualEnterCodeActivity.createIntent(context));
    }

    public void openQrScanner(Context context) {
        context.startActivity(QRScannerActivity.createIntent(context));
    }

    public void openHelp(Context context) {
        context.startActivity(HelpActivity.createIntent(context));
    }

    /**
     * Without the camera the key can still be typed in by hand.
     */
    public void showNoCameraPermission(Context context) {
        ToastHelper.getInstance(context).showResource(R.string.toast_no_camera_permission, Toast.LENGTH_SHORT);
        // The toast is shown first, then manual entry is started from the same context, so the
        // user lands on key entry instead of the scanner.
        openManualEntry(context);
    }

    public void openSupport(Context context, String url) {
        openLink(context, url);
    }

    public void openPrivacyPolicy(Context context, String url) {
        openLink(context, url);
    }

    public void openEula(Context context, String url) {
        openLink(context, url);
    }

    private void openLink(Context context, String url) {
        // The address is parsed as given, with no check, and any app that handles ACTION_VIEW for
        // it may open it.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
