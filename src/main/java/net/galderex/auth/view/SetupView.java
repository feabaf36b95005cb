/*
 * Setup screen callbacks for adding an account from a secret and opening help or links.
 */
package net.galderex.auth.view;

public interface SetupView extends ContextView {
    void openHelp();

    void addAccount(String secret);

    void openSupport(String url);

    void openPrivacyPolicy(String url);

    void openEula(String url);
}
