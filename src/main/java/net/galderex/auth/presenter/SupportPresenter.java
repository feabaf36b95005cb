/*
 * Backs the main screen's menu. It resolves support, privacy and EULA links from the realm stored
 * in AuthStorage and passes scan and help requests on to the MainView. attach must come before any
 * other call, since each method reads the view.
 */
package net.galderex.auth.presenter;

import net.galderex.auth.App;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.view.MainView;

public class SupportPresenter {

    private static final String TAG = SupportPresenter.class.getSimpleName();

    private MainView view;

    AuthStorage storage;

    /**
     * Needs App.onCreate to have set the component; otherwise getComponent returns null.
     */
    public SupportPresenter() {
        App.getComponent().inject(this);
    }

    public void attach(MainView v) {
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

    public void startScanning() {
        view.startScanning();
    }

    public void showHelp() {
        view.openHelp();
    }

}
