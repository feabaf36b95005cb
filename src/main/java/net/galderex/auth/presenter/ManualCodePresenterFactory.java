package net.galderex.auth.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Creates a new presenter on every get() and injects its storage field.
 */
public final class ManualCodePresenterFactory implements Factory<ManualCodePresenter> {
  private final MembersInjector<ManualCodePresenter> provider;

  public ManualCodePresenterFactory(MembersInjector<ManualCodePresenter> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public ManualCodePresenter get() {
    return createPresenter();
  }

  /**
   * The constructor already injects through App.getComponent(), and storage is then injected again
   * here. This fails if the component is not yet assigned.
   */
  public ManualCodePresenter createPresenter() {  
    return MembersInjectors.injectMembers(provider, new ManualCodePresenter());
  }

  public static Factory<ManualCodePresenter> create(MembersInjector<ManualCodePresenter> provider) {  
    return new ManualCodePresenterFactory(provider);
  }
}
