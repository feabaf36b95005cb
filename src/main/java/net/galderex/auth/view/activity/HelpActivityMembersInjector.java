/*
 * Injects a HelpActivity with the two fields it inherits from BaseActivity plus its own presenter,
 * taking each value from a provider at injection time. The fields are package-private, which lets
 * this class in the same package assign them directly. Construction only stores the providers, so
 * nothing is created until injectMembers runs.
 */
package net.galderex.auth.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.presenter.HelpPresenter;
import net.galderex.auth.repository.CodeGenerator;

public final class HelpActivityMembersInjector implements MembersInjector<HelpActivity> {

    private final Provider<CodeGenerator> navigatorProvider;

    private final Provider<RealmHolder> accountStorageProvider;

    private final Provider<HelpPresenter> helpPresenterProvider;

    public HelpActivityMembersInjector(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider,
            Provider<HelpPresenter> helpPresenterProvider) {
        assert navigatorProvider != null;
        this.navigatorProvider = navigatorProvider;
        assert accountStorageProvider != null;
        this.accountStorageProvider = accountStorageProvider;
        // A null provider gets past these lines unless assertions are enabled, and then fails at
        // the first injectMembers call.
        assert helpPresenterProvider != null;
        this.helpPresenterProvider = helpPresenterProvider;
    }

    public static MembersInjector<HelpActivity> create(
            Provider<CodeGenerator> navigatorProvider,
            Provider<RealmHolder> accountStorageProvider,
            Provider<HelpPresenter> helpPresenterProvider) {
        return new HelpActivityMembersInjector(
                navigatorProvider, accountStorageProvider, helpPresenterProvider);
    }

    @Override
    public void injectMembers(HelpActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in declaration order, so if a provider throws, the fields after it stay
        // unset.
        instance.navigator = navigatorProvider.get();
        instance.accountStorage = accountStorageProvider.get();
        instance.presenter = helpPresenterProvider.get();
    }
}
