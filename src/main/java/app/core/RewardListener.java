package app.core;

/**
 * Events of the unlock dialog and the rewarded video; each does nothing unless overridden.
 */
public abstract class RewardListener {
    public void onRewarded() {
    }

    public void onUnlocked() {
    }

    public void onDialogClosed() {
    }

    public void onVideoClosed() {
    }

    public void onVideoFailedToLoad() {
    }

    public void onVideoLeftApplication() {
    }

    public void onVideoLoaded() {
    }

    public void onVideoOpened() {
    }

    public void onVideoStarted() {
    }
}
