/*
 * Reward callback that passes a completed reward to HomeActivity.handleReward for the activity it
 * was created with.
 */
package app.home;

import app.core.RewardListener;

import kx.photo.editor.effect.activity.HomeActivity;

public class HomeRefreshTask extends RewardListener {
  public final HomeActivity activity;

  public HomeRefreshTask(HomeActivity activity) {
    this.activity = activity;
  }

  @Override public void onRewarded() {
    HomeActivity.handleReward(activity);
  }
}
