package net.galderex.auth.view;

public interface SetupView extends ContextView {
    void finishSetup();

    void openSupport(String url);

    void openPrivacyPolicy(String url);

    void openEula(String url);

    /**
     * Unlike in the other views here, openHelp takes a URL.
     */
    void openHelp(String url);
}
