/*
 * Sets a QRPresenter's package-private storage field from an AuthStorage provider; the component
 * and QRPresenterFactory both use it.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.device.AuthStorage;

public final class QRPresenter_MembersInjector implements MembersInjector<QRPresenter> {
  private final Provider<AuthStorage> storageProvider;

  public QRPresenter_MembersInjector(Provider<AuthStorage> storageProvider) {  
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<QRPresenter> create(Provider<AuthStorage> storageProvider) {  
    return new QRPresenter_MembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(QRPresenter instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Null targets throw before the provider is asked; with the component's DoubleCheck provider
    // every presenter receives the same AuthStorage.
    instance.storage = storageProvider.get();
  }
}
