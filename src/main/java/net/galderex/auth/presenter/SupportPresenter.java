package net.galderex.auth.presenter;

import net.galderex.auth.App;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.view.MainView;

/**
 * Builds realm-specific support, privacy and EULA links for the main screen.
 */
public class SupportPresenter {

    private static final String TAG = SupportPresenter.class.getSimpleName();

    private MainView view;

    /**
     * Package-private so its members injector can assign it.
     */
    AuthStorage storage;

    public SupportPresenter() {
        App.getComponent().inject(this);
    }

    public void attach(MainView v) {
        view = v;
    }

    /**
     * Requires attach first. The key string selects the page, and the realm comes from stored
     * settings.
     */
    public void showSupport() {
        String support = GetRealm.getRealmLink(view.getContext(), "support", storage.getRealm(view.getContext()));
        view.openSupport(support);
    }

    public void showPrivacy() {
        String support = GetRealm.getRealmLink(view.getContext(), "privacy", storage.getRealm(view.getContext()));
        view.openPrivacyPolicy(support);
    }

    public void showEula() {
        String support = GetRealm.getRealmLink(view.getContext(), "eula", storage.getRealm(view.getContext()));
        view.openEula(support);
    }

    public void close() {
        view.startScanning();
    }

    public void goBack() {
        view.openHelp();
    }

}
