/*
 * UI-thread wrapper that the tick posts on an invalid key; it calls onRealmUnavailable, which
 * opens setup.
 */
package net.galderex.auth.presenter;

final class TimerTickRunnable implements Runnable {
  private final TimerTick task;

  private TimerTickRunnable(TimerTick task) {  
    this.task = task;
  }

  @Override
  public void run() {
    task.onRealmUnavailable();
  }

  public static Runnable create(TimerTick task) {  
    return new TimerTickRunnable(task);
  }
}
