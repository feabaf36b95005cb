/*
 * Creates a new ManualCodePresenter on every get and runs the supplied members injector on it
 * before returning, so its storage field is set.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ManualCodePresenterFactory implements Factory<ManualCodePresenter> {
  private final MembersInjector<ManualCodePresenter> membersInjector;

  public ManualCodePresenterFactory(MembersInjector<ManualCodePresenter> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public ManualCodePresenter get() {
    return createPresenter();
  }

  public ManualCodePresenter createPresenter() {  
    // The constructor has already called the component's inject, so storage is assigned a second
    // time here.
    return MembersInjectors.injectMembers(membersInjector, new ManualCodePresenter());
  }

  public static Factory<ManualCodePresenter> create(MembersInjector<ManualCodePresenter> membersInjector) {  
    return new ManualCodePresenterFactory(membersInjector);
  }
}
