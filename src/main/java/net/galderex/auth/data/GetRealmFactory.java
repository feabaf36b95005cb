package net.galderex.auth.data;

import android.content.Context;

public final class GetRealmFactory implements a.a.b_2 {
  private final a.a_2<GetRealm> realmInjector;
  private final javax.a.a_2<Context> contextProvider;

  /**
   * These asserts run only when assertions are enabled.
   */
  public GetRealmFactory(a.a_2<GetRealm> realmInjector, javax.a.a_2<Context> contextProvider) {
    assert realmInjector != null;
    this.realmInjector = realmInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static a.a.b_2<GetRealm> create(a.a_2<GetRealm> realmInjector, javax.a.a_2<Context> contextProvider) {
    return new GetRealmFactory(realmInjector, contextProvider);
  }

  @Override
  public Object a() {
    return this.createInstance();
  }

  /**
   * A new GetRealm is built for every call, and its constructor has already run before
   * realmInjector is passed along.
   */
  public GetRealm createInstance() {
    return a.a.c_2.a(this.realmInjector, (new GetRealm(this.contextProvider.a())));
  }
}
