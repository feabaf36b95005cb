/*
 * Fills BaseActivity's navigator and accountStorage fields from two providers. Each injectMembers
 * call asks both providers again, so whether instances are shared depends on how the providers are
 * bound.
 */
package net.galderex.auth.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.repository.CodeGenerator;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {

    private final Provider<CodeGenerator> navigatorProvider;

    private final Provider<RealmHolder> accountStorageProvider;

    public BaseActivityMembersInjector(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider) {
        // These asserts only act when assertions are enabled; otherwise a null provider is stored
        // and fails later, when injectMembers calls get on it.
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert accountStorageProvider != null;
        this.accountStorageProvider = accountStorageProvider;
    }

    public static MembersInjector<BaseActivity> create(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider) {
        return new BaseActivityMembersInjector(navigatorProvider, accountStorageProvider);
    }

    @Override
    public void injectMembers(BaseActivity instance) {
        // A null target is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.navigator = navigatorProvider.get();
        instance.accountStorage = accountStorageProvider.get();
    }
}
