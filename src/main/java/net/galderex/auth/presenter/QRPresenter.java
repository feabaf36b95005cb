/*
 * Handles QR setup. It listens to a QRCodeReaderView, pulls a 32-character secret out of a scanned
 * otpauth URI and, after a warning dialog, stores it and adds the account. attach and attachReader
 * must both run before any camera call or scan callback, since those read the view and the reader.
 * Link actions resolve the realm from AuthStorage and open the matching support, privacy or EULA
 * page.
 */
package net.galderex.auth.presenter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.PointF;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.galderex.auth.App;
import net.galderex.auth.R;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.utils.EditTextFormat;
import net.galderex.auth.view.SetupView;

public class QRPresenter implements QRCodeReaderView.OnQRCodeReadListener {

    private static final String TAG = QRPresenter.class.getSimpleName();

    private SetupView view;
    private QRCodeReaderView readerView;

    AuthStorage storage;

    public QRPresenter() {
        App.getComponent().inject(this);
    }

    public void attach(SetupView v) {
        view = v;
    }

    /**
     * Registers this presenter as the reader's listener, so scan results arrive in onQRCodeRead.
     */
    public void attachReader(QRCodeReaderView rv) {
        readerView = rv;
        readerView.setOnQRCodeReadListener(this);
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

    public void startCamera() {
        readerView.getCameraManager().startPreview();
    }

    public void stopCamera() {
        readerView.getCameraManager().stopPreview();
    }

    @Override
    public void cameraNotFound() {
        // do nothing
    }

    @Override
    public void QRCodeNotFoundOnCamImage() {
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // The camera stops before the text is parsed, so scanning pauses while the dialog is up;
        // text with no usable secret restarts it to keep scanning.
        readerView.stopCamera();
        String key = extractSecret(text);
        if (!TextUtils.isEmpty(key)) {
            showRememberCodeDialog(key);
        } else {
            readerView.startCamera();
        }
    }

    public void showRememberCodeDialog(final String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext(), R.style.myAlertDialog);
        // Not cancelable, so the secret is stored only if the user presses the single button.
        builder.setCancelable(false);
        builder.setMessage(String.format("%s\n%s",
                view.getContext().getResources().getString(R.string.remember_code_warning_txt),
                EditTextFormat.format(code)));
        builder.setPositiveButton(R.string.remember_code_warning_ok_btn, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The secret is stored before addAccount is called with the code.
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

    // Returns the 32-character secret of an otpauth URI from the expected issuer, or null.
    private String extractSecret(String s) {
        String secret = null;
        try {
            Pattern p = Pattern.compile("^otpauth://.*secret=([A-Z0-9]{32}).*issuer=[^.&]+\\.authvendor\\.example(&|$)",
                    Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            Matcher m = p.matcher(s);
            // With no match, secret stays null, which onQRCodeRead treats as empty and so resumes
            // the camera.
            if (m.find() && m.groupCount() > 0) {
                secret = m.group(1);
            }
        } catch (PatternSyntaxException pse) {
            // ignore
        }
        return secret;
    }

}
