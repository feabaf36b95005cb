/*
 * Enum singleton that builds a new HelpPresenter on each get, without injection.
 */
package net.galderex.auth.presenter;

import dagger.internal.Factory;

public enum HelpPresenterFactory implements Factory<HelpPresenter> {

  INSTANCE;

  @Override
  public HelpPresenter get() {
    return new HelpPresenter();
  }

  public static Factory<HelpPresenter> create() {   
    return INSTANCE;
  }
}
