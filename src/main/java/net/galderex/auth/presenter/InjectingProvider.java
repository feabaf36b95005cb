/*
 * Dagger factory for TimerPresenter. Each get() builds a presenter with its no-argument
 * constructor and runs it through the given members injector, such as ProviderMembersInjector,
 * before returning it.
 */
package net.galderex.auth.presenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InjectingProvider implements Factory<TimerPresenter> {
  private final MembersInjector<TimerPresenter> membersInjector;

  public InjectingProvider(MembersInjector<TimerPresenter> membersInjector) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
  }

  public static Factory<TimerPresenter> create(MembersInjector<TimerPresenter> membersInjector) {
    return new InjectingProvider(membersInjector);
  }

  @Override
  public TimerPresenter get() {
    return createInstance();
  }

  public TimerPresenter createInstance() {
    return MembersInjectors.injectMembers(this.membersInjector, new TimerPresenter());
  }
}
