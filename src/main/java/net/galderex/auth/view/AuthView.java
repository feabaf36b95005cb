package net.galderex.auth.view;

import net.galderex.auth.crypto.TotpGenerator;

/**
 * Codes arrive as TotpGenerator.TotpCode values, and realm links arrive as plain strings.
 */
public interface AuthView extends ContextView {
    void showCode(TotpGenerator.TotpCode code);

    void showTimer(TotpGenerator.TotpCode code);

    void openSupport(String url);

    void openEula(String url);

    void openPrivacyPolicy(String url);

    void openSetup();

    void showCopiedHint();

    void onReset();
}
