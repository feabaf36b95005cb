/*
 * Dagger factory that builds a new GetNetworkTime on every get(), taking a Context from its
 * provider each time. create() is the static entry point used for wiring.
 */
package net.galderex.auth.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNetworkTimeFactory implements Factory<GetNetworkTime> {
  private final Provider<Context> contextProvider;

  public GetNetworkTimeFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<GetNetworkTime> create(Provider<Context> contextProvider) {
    return new GetNetworkTimeFactory(contextProvider);
  }

  @Override
  public GetNetworkTime get() {
    return this.createInstance();
  }

  /**
   * Nothing here caches the result, so every call builds a fresh Retrofit client.
   */
  public GetNetworkTime createInstance() {
    return new GetNetworkTime(this.contextProvider.get());
  }
}
