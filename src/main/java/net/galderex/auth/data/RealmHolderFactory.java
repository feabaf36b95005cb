package net.galderex.auth.data;

import android.content.Context;

public final class RealmHolderFactory implements a.a.b_2 {
  private final javax.a.a_2<Context> contextProvider;

  public RealmHolderFactory(javax.a.a_2<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static a.a.b_2<RealmHolder> create(javax.a.a_2<Context> contextProvider) {
    return new RealmHolderFactory(contextProvider);
  }

  @Override
  public Object a() {
    return this.createInstance();
  }

  /**
   * Each call makes a new holder with its own subject. Subscribers see one subject's values only
   * if they share the holder.
   */
  public RealmHolder createInstance() {
    return new RealmHolder(this.contextProvider.a());
  }
}
