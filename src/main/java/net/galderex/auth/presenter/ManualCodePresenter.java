/*
 * Drives the manual secret entry screen. It checks the typed text as the user edits, tries to
 * build a TOTP generator from the finished key and, after a warning dialog, stores the secret and
 * adds the account. Link actions look up the realm from AuthStorage and open the matching support,
 * privacy or EULA page. attach must come before any other call, since every method reads the view.
 */
package net.galderex.auth.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.crypto.TotpGenerator;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.exception.InvalidKeyException;
import net.galderex.auth.exception.KeyGenerationException;
import net.galderex.auth.utils.Base32Validator;
import net.galderex.auth.utils.EditTextFormat;
import net.galderex.auth.view.ManualCodeView;

public class ManualCodePresenter {

    private static final String TAG = ManualCodePresenter.class.getSimpleName();

    private ManualCodeView view;

    AuthStorage storage;

    /**
     * App.onCreate must have set the component first; otherwise getComponent returns null and this
     * call throws.
     */
    public ManualCodePresenter() {
        App.getComponent().inject(this);
    }

    public void attach(ManualCodeView v) {
        view = v;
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

    public void showHelp() {
        view.openHelp();
    }

    /**
     * Three outcomes: a partial key disables Add and clears the error, a full key enables Add and
     * clears the error, and anything else disables Add and shows the wrong-key message; -1 is
     * passed in place of a message id to clear.
     */
    public void validateCode(String code) {
        if (Base32Validator.isPartialKey(code)) {
            view.setAddEnabled(false);
            view.showCodeError(-1);
        } else if (Base32Validator.isFullKey(code)) {
            view.setAddEnabled(true);
            view.showCodeError(-1);
        } else {
            view.setAddEnabled(false);
            view.showCodeError(R.string.manual_setup_screen_wrong_key_txt);
        }
    }

    public void saveCode(final String code) {
        try {
            // Built only to test the key, with a 30-second period and 6 digits; the result is
            // dropped, and either exception shows the wrong-key message and disables Add.
            TotpGenerator.create(view.getContext(), code, 30, 6);
            showRememberCodeDialog(code);
        } catch (InvalidKeyException | KeyGenerationException e) {
            view.showCodeError(R.string.manual_setup_screen_wrong_key_txt);
            view.setAddEnabled(false);
        }
    }

    public void showRememberCodeDialog(final String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.myAlertDialog);
        // Not cancelable, so the dialog closes only through its single button, and nothing is
        // stored until that button is pressed.
        builder.setCancelable(false);
        builder.setMessage(String.format("%s\n%s",
                view.getContext().getResources().getString(R.string.remember_code_warning_txt),
                EditTextFormat.format(code)));
        builder.setPositiveButton(R.string.remember_code_warning_ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The secret is saved before the view is asked to add the account.
                storage.setSecret(view.getContext(), code);
                view.addAccount(code);
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
        // getButton is called after show, once the dialog's buttons exist.
        dialog.getButton(Dialog.BUTTON_POSITIVE).setTextColor(
                view.getContext().getResources().getColor(R.color.red));
    }

}
