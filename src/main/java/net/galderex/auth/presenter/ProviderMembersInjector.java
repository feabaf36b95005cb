/*
 * Fills the realm, networkTime and storage fields of TimerPresenter from three providers, asking
 * each provider for a value on every injection. The constructor asserts that the providers are
 * non-null, which is checked only when assertions are enabled. Injecting into null throws a
 * NullPointerException.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.data.GetNetworkTime;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;

public final class ProviderMembersInjector implements MembersInjector<TimerPresenter> {
  private final Provider<GetRealm> realmProvider;
  private final Provider<GetNetworkTime> networkTimeProvider;
  private final Provider<AuthStorage> storageProvider;

  public ProviderMembersInjector(Provider<GetRealm> realmProvider, Provider<GetNetworkTime> networkTimeProvider, Provider<AuthStorage> storageProvider) {
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert networkTimeProvider != null;
    this.networkTimeProvider = networkTimeProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<TimerPresenter> create(Provider<GetRealm> realmProvider, Provider<GetNetworkTime> networkTimeProvider, Provider<AuthStorage> storageProvider) {
    return new ProviderMembersInjector(realmProvider, networkTimeProvider, storageProvider);
  }

  @Override
  public void injectMembers(TimerPresenter presenter) {
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // These provider calls may build new objects. Through GetRealmFactory and
    // GetNetworkTimeFactory, each call constructs its own Retrofit client, and GetRealm's
    // constructor needs App's component to be ready.
    presenter.realm = this.realmProvider.get();
    presenter.networkTime = this.networkTimeProvider.get();
    presenter.storage = this.storageProvider.get();
  }
}
