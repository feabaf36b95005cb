/*
 * Makes a new SupportPresenter for each get and runs the members injector on it, so storage is set
 * before the presenter is returned.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SupportPresenterFactory implements Factory<SupportPresenter> {
  private final MembersInjector<SupportPresenter> membersInjector;

  public SupportPresenterFactory(MembersInjector<SupportPresenter> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public SupportPresenter get() {
    return createPresenter();
  }

  public SupportPresenter createPresenter() {  
    // storage was already filled by the constructor's call to the component, and this fills it
    // again.
    return MembersInjectors.injectMembers(membersInjector, new SupportPresenter());
  }

  public static Factory<SupportPresenter> create(MembersInjector<SupportPresenter> membersInjector) {  
    return new SupportPresenterFactory(membersInjector);
  }
}
