/*
 * Sets the package-private storage field of GetRealm from an AuthStorage provider and rejects a
 * null target with a NullPointerException. GetRealmFactory applies it to every GetRealm it builds.
 */
package net.galderex.auth.data;

import dagger.MembersInjector;

import javax.inject.Provider;

import net.galderex.auth.device.AuthStorage;

public final class GetRealmMembersInjector implements MembersInjector<GetRealm> {
  private final Provider<AuthStorage> storageProvider;

  public GetRealmMembersInjector(Provider<AuthStorage> storageProvider) {
    assert storageProvider != null;
    this.storageProvider = storageProvider;
  }

  public static MembersInjector<GetRealm> create(Provider<AuthStorage> storageProvider) {
    return new GetRealmMembersInjector(storageProvider);
  }

  @Override
  public void injectMembers(GetRealm realm) {
    if (realm == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    realm.storage = this.storageProvider.get();
  }
}
