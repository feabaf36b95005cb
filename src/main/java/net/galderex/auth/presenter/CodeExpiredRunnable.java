/*
 * Runnable that calls onCodeExpired on the given TimerTick. The constructor is private, so
 * create() is the only way to build one.
 */
package net.galderex.auth.presenter;

final class CodeExpiredRunnable implements Runnable {
  private final TimerTick target;

  private CodeExpiredRunnable(TimerTick target) {
    this.target = target;
  }

  public static Runnable create(TimerTick target) {
    return new CodeExpiredRunnable(target);
  }

  @Override
  public void run() {
    this.target.onCodeExpired();
  }
}
