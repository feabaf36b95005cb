package net.galderex.auth.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.presenter.TimerPresenter;
import net.galderex.auth.repository.CodeGenerator;

/**
 * Only fills fields of a TimerActivity that already exists. It never creates the activity.
 */
public final class TimerActivityMembersInjector implements MembersInjector<TimerActivity> {
  private final Provider<CodeGenerator> authProvider;
  private final Provider<RealmHolder> dataProvider;
  private final Provider<TimerPresenter> settingsProvider;

  public TimerActivityMembersInjector(
      Provider<CodeGenerator> authProvider,
      Provider<RealmHolder> dataProvider,
      Provider<TimerPresenter> settingsProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null provider gets through here
    // and fails later, in injectMembers.
    assert authProvider != null;
    this.authProvider = authProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<TimerActivity> create(
      Provider<CodeGenerator> authProvider,
      Provider<RealmHolder> dataProvider,
      Provider<TimerPresenter> settingsProvider) {
    return new TimerActivityMembersInjector(authProvider, dataProvider, settingsProvider);
  }

  @Override
  public void injectMembers(TimerActivity instance) {
    // Null is rejected before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // navigator gets the CodeGenerator, accountStorage the RealmHolder, presenter the
    // TimerPresenter.
    instance.navigator = authProvider.get();
    instance.accountStorage = dataProvider.get();
    instance.presenter = settingsProvider.get();
  }
}
