/*
 * Builds a QRPresenter on each get and fills its storage field through the given members injector
 * before returning it.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class QRPresenterFactory implements Factory<QRPresenter> {
  private final MembersInjector<QRPresenter> membersInjector;

  public QRPresenterFactory(MembersInjector<QRPresenter> membersInjector) {  
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  @Override
  public QRPresenter get() {
    return createPresenter();
  }

  public QRPresenter createPresenter() {  
    // The constructor has already injected through App's component, so storage is assigned again
    // here.
    return MembersInjectors.injectMembers(membersInjector, new QRPresenter());
  }

  public static Factory<QRPresenter> create(MembersInjector<QRPresenter> membersInjector) {  
    return new QRPresenterFactory(membersInjector);
  }
}
