/*
 * Fills a SupportPresenter's package-private storage field from the AuthStorage provider; used
 * both by the component's inject overload and by SupportPresenterFactory.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.device.AuthStorage;

public final class SupportPresenter_MembersInjector implements MembersInjector<SupportPresenter> {
  private final Provider<AuthStorage> storageProvider;

  public SupportPresenter_MembersInjector(Provider<AuthStorage> storageProvider) {  
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<SupportPresenter> create(Provider<AuthStorage> storageProvider) {  
    return new SupportPresenter_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(SupportPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Reached only after the null check, so a null target throws without consulting the provider.
    instance.storage = storageProvider.get();
  }
}
