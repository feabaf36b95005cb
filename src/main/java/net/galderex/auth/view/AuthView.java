package net.galderex.auth.view;

import net.galderex.auth.crypto.TotpGenerator;

/**
 * Codes arrive as TotpGenerator.TotpCode values, and status messages arrive as plain strings.
 */
public interface AuthView extends ContextView {
    void showCode(TotpGenerator.TotpCode code);

    void showTimer(TotpGenerator.TotpCode code);

    void showError(String error);

    void showWarning(String warning);

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void onCancel();
}
