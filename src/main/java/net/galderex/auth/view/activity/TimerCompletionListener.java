/*
 * Passes a MediaPlayer's playback-completion callback, with the finished player, to the
 * TimerActivity given at creation.
 */
package net.galderex.auth.view.activity;

import android.media.MediaPlayer;

final class TimerCompletionListener implements MediaPlayer.OnCompletionListener {
  private final TimerActivity activity;

  private TimerCompletionListener(TimerActivity activity) {
    this.activity = activity;
  }

  /**
   * Because the constructor is private, only create builds instances.
   */
  public static MediaPlayer.OnCompletionListener create(TimerActivity activity) {
    return new TimerCompletionListener(activity);
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    activity.onVideoCompleted(mp);
  }
}
