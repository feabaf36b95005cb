/*
 * Dagger factory for GetRealm. Each get() constructs a GetRealm from the provided Context and then
 * runs the members injector on it, so storage is assigned after the constructor has finished.
 */
package net.galderex.auth.data;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class GetRealmFactory implements Factory<GetRealm> {
  private final MembersInjector<GetRealm> realmInjector;
  private final Provider<Context> contextProvider;

  public GetRealmFactory(MembersInjector<GetRealm> realmInjector, Provider<Context> contextProvider) {
    assert realmInjector != null;
    this.realmInjector = realmInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<GetRealm> create(MembersInjector<GetRealm> realmInjector, Provider<Context> contextProvider) {
    return new GetRealmFactory(realmInjector, contextProvider);
  }

  @Override
  public GetRealm get() {
    return this.createInstance();
  }

  public GetRealm createInstance() {
    // The constructor already calls App's component inject, but the members injector here runs
    // last, so its storage value is the one that stays.
    return MembersInjectors.injectMembers(this.realmInjector, (new GetRealm(this.contextProvider.get())));
  }
}
