/*
 * Dagger factory that builds a new RealmHolder, and so a new subject, on every get(). Holders from
 * separate get() calls do not see each other's values.
 */
package net.galderex.auth.data;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RealmHolderFactory implements Factory<RealmHolder> {
  private final Provider<Context> contextProvider;

  public RealmHolderFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<RealmHolder> create(Provider<Context> contextProvider) {
    return new RealmHolderFactory(contextProvider);
  }

  @Override
  public RealmHolder get() {
    return this.createInstance();
  }

  public RealmHolder createInstance() {
    return new RealmHolder(this.contextProvider.get());
  }
}
