/*
 * Dagger members injector that fills the package-private storage field of GetRealmAndNetworkTime
 * from an AuthStorage provider. It throws on a null instance. It asks the provider for a value on
 * every injection, so whether instances share one AuthStorage depends on that provider.
 */
package net.galderex.auth.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.device.AuthStorage;

public final class GetRealmAndNetworkTimeMembersInjector implements MembersInjector<GetRealmAndNetworkTime> {
  private final Provider<AuthStorage> storageProvider;

  public GetRealmAndNetworkTimeMembersInjector(Provider<AuthStorage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<GetRealmAndNetworkTime> create(Provider<AuthStorage> storageProvider) {
    return new GetRealmAndNetworkTimeMembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(GetRealmAndNetworkTime instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = this.storageProvider.get();
  }
}
