/*
 * Runs the code screen. A java.util.Timer fires a TimerTick every 500 ms; the tick reads this
 * presenter's view, currentCode and storage to refresh the TOTP code and countdown, and this class
 * handles the reset, copy and link actions. Calls go attach, then startTimer; stop cancels the
 * timer and drops the code, and detach clears the view so that ticks still running skip all UI
 * work.
 */
package net.galderex.auth.presenter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Timer;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.crypto.TotpGenerator;
import net.galderex.auth.data.GetNetworkTime;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.view.AuthView;

public class TimerPresenter {

    private static final String TAG = TimerPresenter.class.getSimpleName();

    private Timer timer;

    /**
     * The view and the fields below are package-private so TimerTick and the members injector can
     * reach them.
     */
    AuthView view;

    GetNetworkTime networkTime;

    GetRealm realm;

    AuthStorage storage;

    TotpGenerator.TotpCode currentCode;

    public TimerPresenter() {
        App.getComponent().inject(this);
    }

    /**
     * The null check makes a second call do nothing; after cancel the Timer schedules no further
     * ticks.
     */
    private synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * The first tick runs at once, then every 500 ms. Call stop before starting again, since this
     * overwrites the field without cancelling an existing Timer.
     */
    public void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTick(this), 0, 500);
    }

    public void attach(AuthView v) {
        view = v;
    }

    public void stop() {
        stopTimer();
        // With currentCode null, the first tick after a restart builds a fresh code.
        currentCode = null;
    }

    public void detach() {
        // Ticks check the view for null, so after detach they neither build codes nor post UI
        // work.
        view = null;
    }

    public void showSupport() {
        String support = GetRealm.getRealmLink(view.getContext(), "support", storage.getRealm(view.getContext()));
        view.openSupport(support);
    }

    public void showPrivacy() {
        String privacy = GetRealm.getRealmLink(view.getContext(), "privacy", storage.getRealm(view.getContext()));
        view.openPrivacyPolicy(privacy);
    }

    public void showEula() {
        String eula = GetRealm.getRealmLink(view.getContext(), "eula", storage.getRealm(view.getContext()));
        view.openEula(eula);
    }

    public void showResetConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.myAlertDialog);
        builder.setCancelable(false);
        builder.setMessage(R.string.resetup_confirmation_txt);
        builder.setPositiveButton(R.string.resetup_confirmation_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The timer stops before the secret is set to null and the view is reset, so no
                // further ticks are scheduled.
                dialog.dismiss();
                stopTimer();
                storage.setSecret(view.getContext(), null);
                view.onReset();
            }
        });
        builder.setNegativeButton(R.string.resetup_confirmation_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Both buttons are recoloured after show, once they exist.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setTextColor(
                view.getContext().getResources().getColor(R.color.red));
        dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(
                view.getContext().getResources().getColor(R.color.red));
    }

    public void copyCode() {
        // Does nothing before the first tick has built a code or after stop.
        if (currentCode != null) {
            final String code = currentCode.getCode();
            ClipboardManager clipboard = (ClipboardManager)view.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Code", code);
            clipboard.setPrimaryClip(clip);
            view.showCopiedHint();
        }
    }

}
