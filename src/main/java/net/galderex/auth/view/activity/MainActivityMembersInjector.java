/*
 * Injects a MainActivity with the navigator and accountStorage it inherits from BaseActivity, plus
 * a SupportPresenter stored in its presenter field. The static create method and the public
 * constructor build the same injector, and each injectMembers call gets fresh values from the
 * providers.
 */
package net.galderex.auth.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.presenter.SupportPresenter;
import net.galderex.auth.repository.CodeGenerator;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<CodeGenerator> navigatorProvider;

    private final Provider<RealmHolder> accountStorageProvider;

    private final Provider<SupportPresenter> mainPresenterProvider;

    public MainActivityMembersInjector(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider,
            Provider<SupportPresenter> mainPresenterProvider) {
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        // These checks run only with assertions enabled.
        assert accountStorageProvider != null;
        this.accountStorageProvider = accountStorageProvider;
        assert mainPresenterProvider != null;
        this.mainPresenterProvider = mainPresenterProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider,
            Provider<SupportPresenter> mainPresenterProvider) {
        return new MainActivityMembersInjector(
                navigatorProvider, accountStorageProvider, mainPresenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null target throws NullPointerException before any provider is touched, so no provider
        // is called for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.navigator = navigatorProvider.get();
        instance.accountStorage = accountStorageProvider.get();
        // The presenter is fetched last; if its provider throws, navigator and accountStorage stay
        // assigned.
        instance.presenter = mainPresenterProvider.get();
    }
}
