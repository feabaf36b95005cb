package net.galderex.auth.presenter;

public final class InjectingProvider implements a.a.b_2 {
  private final a.a_2<TimerPresenter> provider;

  public InjectingProvider(a.a_2<TimerPresenter> provider) {
    // This check runs only when assertions are enabled. Otherwise a null is stored and fails
    // later, on first use.
    assert provider != null;
    this.provider = provider;
  }

  public static a.a.b_2<TimerPresenter> create(a.a_2<TimerPresenter> provider) {
    return new InjectingProvider(provider);
  }

  @Override
  public Object a() {
    return createInstance();
  }

  /**
   * Every call builds a new TimerPresenter, so callers never share one through this provider.
   */
  public TimerPresenter createInstance() {
    return a.a.c_2.a(this.provider, new TimerPresenter());
  }
}
