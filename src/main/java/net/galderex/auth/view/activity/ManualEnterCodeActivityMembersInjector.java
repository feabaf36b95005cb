/*
 * Injects a ManualEnterCodeActivity with the navigator and accountStorage fields from BaseActivity
 * and its ManualCodePresenter field, each read from its provider inside injectMembers.
 * Construction only stores the providers, so nothing is created until an activity is injected.
 */
package net.galderex.auth.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.presenter.ManualCodePresenter;
import net.galderex.auth.repository.CodeGenerator;

public final class ManualEnterCodeActivityMembersInjector implements MembersInjector<ManualEnterCodeActivity> {

    private final Provider<CodeGenerator> navigatorProvider;

    private final Provider<RealmHolder> accountStorageProvider;

    private final Provider<ManualCodePresenter> presenterProvider;

    public ManualEnterCodeActivityMembersInjector(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider,
            Provider<ManualCodePresenter> presenterProvider) {
        // The null checks are Java asserts and are skipped at runtime unless assertions are
        // enabled.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert accountStorageProvider != null;
        this.accountStorageProvider = accountStorageProvider;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ManualEnterCodeActivity> create(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider,
            Provider<ManualCodePresenter> presenterProvider) {
        return new ManualEnterCodeActivityMembersInjector(
                navigatorProvider, accountStorageProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ManualEnterCodeActivity instance) {
        // Calling with null throws NullPointerException with a fixed message rather than failing
        // partway through the field writes.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.navigator = navigatorProvider.get();
        instance.accountStorage = accountStorageProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
