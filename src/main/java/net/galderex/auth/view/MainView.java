/*
 * Callbacks for the start screen: opening legal and support links, scanning and help.
 */
package net.galderex.auth.view;

public interface MainView extends ContextView {
    void openSupport(String url);

    void openPrivacyPolicy(String url);

    void openEula(String url);

    void startScanning();

    void openHelp();
}
