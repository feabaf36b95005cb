package net.galderex.auth.data;

import android.content.Context;

public final class GetNetworkTimeFactory implements a.a.b_2 {
  private final javax.a.a_2<Context> contextProvider;

  /**
   * This assert runs only when assertions are enabled.
   */
  public GetNetworkTimeFactory(javax.a.a_2<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static a.a.b_2<GetNetworkTime> create(javax.a.a_2<Context> contextProvider) {
    return new GetNetworkTimeFactory(contextProvider);
  }

  @Override
  public Object a() {
    return this.createInstance();
  }

  /**
   * Every call creates a new GetNetworkTime, and with it a new client and service.
   */
  public GetNetworkTime createInstance() {
    return new GetNetworkTime(this.contextProvider.a());
  }
}
