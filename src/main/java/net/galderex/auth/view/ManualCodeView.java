/*
 * Manual key-entry screen callbacks: add an account, show a code error, enable adding, open links
 * or help.
 */
package net.galderex.auth.view;

public interface ManualCodeView extends ContextView {
    void addAccount(String secret);

    void showCodeError(int error);

    void setAddEnabled(boolean enabled);

    void openSupport(String url);

    void openPrivacyPolicy(String url);

    void openEula(String url);

    void openHelp();
}
