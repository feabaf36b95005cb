/*
 * Forwards each update of a ValueAnimator to the TimerActivity it was created for, which sets the
 * code colour from that animator.
 */
package net.galderex.auth.view.activity;

import android.animation.ValueAnimator;

final class TimerAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  private final TimerActivity activity;

  private TimerAnimatorUpdateListener(TimerActivity activity) {
    this.activity = activity;
  }

  /**
   * The constructor is private, so create is the only way to build one.
   */
  public static ValueAnimator.AnimatorUpdateListener create(TimerActivity activity) {
    return new TimerAnimatorUpdateListener(activity);
  }

  @Override
  public void onAnimationUpdate(ValueAnimator updatedAnimation) {
    activity.setCodeColor(updatedAnimation);
  }
}
