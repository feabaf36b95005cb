package net.galderex.auth.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.repository.CodeGenerator;

/**
 * Only fills fields of a SplashActivity that already exists. It never creates the activity.
 */
public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<CodeGenerator> authProvider;
  private final Provider<RealmHolder> dataProvider;
  private final Provider<AuthStorage> settingsProvider;

  public SplashActivityMembersInjector(
      Provider<CodeGenerator> authProvider,
      Provider<RealmHolder> dataProvider,
      Provider<AuthStorage> settingsProvider) {
    // Asserts run only when assertions are enabled. Otherwise a null provider gets through here
    // and fails later, in injectMembers.
    assert authProvider != null;
    this.authProvider = authProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<CodeGenerator> authProvider,
      Provider<RealmHolder> dataProvider,
      Provider<AuthStorage> settingsProvider) {
    return new SplashActivityMembersInjector(authProvider, dataProvider, settingsProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Null is rejected before any provider is asked, so no get() runs for a null target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // navigator gets the CodeGenerator, accountStorage the RealmHolder, authFlow the AuthStorage.
    instance.navigator = authProvider.get();
    instance.accountStorage = dataProvider.get();
    instance.authFlow = settingsProvider.get();
  }
}
