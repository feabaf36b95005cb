package net.galderex.auth.data;

import net.galderex.auth.device.AuthStorage;

public final class GetRealmAndNetworkTimeMembersInjector implements a.a_2<GetRealmAndNetworkTime> {
  private final javax.a.a_2<AuthStorage> storageProvider;

  /**
   * This assert runs only when assertions are enabled.
   */
  public GetRealmAndNetworkTimeMembersInjector(javax.a.a_2<AuthStorage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static a.a_2<GetRealmAndNetworkTime> create(javax.a.a_2<AuthStorage> storageProvider) {
    return new GetRealmAndNetworkTimeMembersInjector(storageProvider);
  }

  @Override
  public void a(GetRealmAndNetworkTime instance) {
    // A null instance is rejected before the storage provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.storage = this.storageProvider.a();
  }
}
