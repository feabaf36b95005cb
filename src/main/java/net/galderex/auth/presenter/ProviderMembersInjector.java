package net.galderex.auth.presenter;

import net.galderex.auth.data.GetNetworkTime;
import net.galderex.auth.data.GetRealm;
import net.galderex.auth.device.AuthStorage;

public final class ProviderMembersInjector implements a.a_2<TimerPresenter> {
  private final javax.a.a_2<GetRealm> realmProvider;
  private final javax.a.a_2<GetNetworkTime> networkTimeProvider;
  private final javax.a.a_2<AuthStorage> storageProvider;

  /**
   * These asserts run only when assertions are enabled. Otherwise a null provider fails on the
   * first injection.
   */
  public ProviderMembersInjector(javax.a.a_2<GetRealm> realmProvider, javax.a.a_2<GetNetworkTime> networkTimeProvider, javax.a.a_2<AuthStorage> storageProvider) {
    assert realmProvider != null;
    this.realmProvider = realmProvider;
    assert networkTimeProvider != null;
    this.networkTimeProvider = networkTimeProvider;
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static a.a_2<TimerPresenter> create(javax.a.a_2<GetRealm> realmProvider, javax.a.a_2<GetNetworkTime> networkTimeProvider, javax.a.a_2<AuthStorage> storageProvider) {
    return new ProviderMembersInjector(realmProvider, networkTimeProvider, storageProvider);
  }

  @Override
  public void a(TimerPresenter presenter) {
    // A null presenter is rejected before any provider is asked for a value.
    if (presenter == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks every provider again. Whether presenters share these objects depends on
    // the providers.
    presenter.realm = this.realmProvider.a();
    presenter.networkTime = this.networkTimeProvider.a();
    presenter.storage = this.storageProvider.a();
  }
}
