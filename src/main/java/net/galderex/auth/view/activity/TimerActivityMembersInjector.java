/*
 * Fills the navigator, accountStorage and presenter fields of a TimerActivity from three providers
 * fixed at construction. injectMembers needs a non-null activity and draws one value from each
 * provider per call, in field order.
 */
package net.galderex.auth.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.presenter.TimerPresenter;
import net.galderex.auth.repository.CodeGenerator;

public final class TimerActivityMembersInjector implements MembersInjector<TimerActivity> {
  private final Provider<CodeGenerator> navigatorProvider;
  private final Provider<RealmHolder> accountStorageProvider;
  private final Provider<TimerPresenter> presenterProvider;

  public TimerActivityMembersInjector(
      Provider<CodeGenerator> navigatorProvider,
      Provider<RealmHolder> accountStorageProvider,
      Provider<TimerPresenter> presenterProvider) {
    // With assertions disabled, nothing stops a null provider here, and the failure shows up later
    // at injection.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert accountStorageProvider != null;
    this.accountStorageProvider = accountStorageProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TimerActivity> create(
      Provider<CodeGenerator> navigatorProvider,
      Provider<RealmHolder> accountStorageProvider,
      Provider<TimerPresenter> presenterProvider) {
    return new TimerActivityMembersInjector(navigatorProvider, accountStorageProvider, presenterProvider);
  }

  @Override
  public void injectMembers(TimerActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so TimerActivity must keep them visible within this package.
    // The get calls happen at injection time, not when the injector is built.
    instance.navigator = navigatorProvider.get();
    instance.accountStorage = accountStorageProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
