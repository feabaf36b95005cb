/*
 * Fills the three injectable fields of a SplashActivity from providers that are fixed at
 * construction. The caller builds it once, through create or the constructor, and then calls
 * injectMembers on each activity instance. Each call asks every provider for a value again, so
 * whether activities share an object depends on how those providers are scoped.
 */
package net.galderex.auth.view.activity;

import dagger.MembersInjector;
import javax.inject.Provider;
import net.galderex.auth.data.RealmHolder;
import net.galderex.auth.device.AuthStorage;
import net.galderex.auth.repository.CodeGenerator;

public final class SplashActivityMembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<CodeGenerator> navigatorProvider;
  private final Provider<RealmHolder> accountStorageProvider;
  private final Provider<AuthStorage> storageProvider;

  public SplashActivityMembersInjector(
      Provider<CodeGenerator> navigatorProvider,
      Provider<RealmHolder> accountStorageProvider,
      Provider<AuthStorage> storageProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert accountStorageProvider != null;
    this.accountStorageProvider = accountStorageProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<CodeGenerator> navigatorProvider,
      Provider<RealmHolder> accountStorageProvider,
      Provider<AuthStorage> storageProvider) {
    return new SplashActivityMembersInjector(navigatorProvider, accountStorageProvider, storageProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // A null activity is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // navigator gets the CodeGenerator, accountStorage the RealmHolder, storage the AuthStorage.
    instance.navigator = navigatorProvider.get();
    instance.accountStorage = accountStorageProvider.get();
    instance.storage = storageProvider.get();
  }
}
