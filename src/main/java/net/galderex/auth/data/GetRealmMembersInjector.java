package net.galderex.auth.data;

import net.galderex.auth.device.AuthStorage;

public final class GetRealmMembersInjector implements a.a_2<GetRealm> {
  private final javax.a.a_2<AuthStorage> storageProvider;

  /**
   * This assert runs only when assertions are enabled.
   */
  public GetRealmMembersInjector(javax.a.a_2<AuthStorage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static a.a_2<GetRealm> create(javax.a.a_2<AuthStorage> storageProvider) {
    return new GetRealmMembersInjector(storageProvider);
  }

  @Override
  public void a(GetRealm realm) {
    if (realm == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // This sets the same field that GetRealm's constructor may already have filled.
    realm.storage = this.storageProvider.a();
  }
}
