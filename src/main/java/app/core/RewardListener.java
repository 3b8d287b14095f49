package app.core;

/**
 * Events of the unlock dialog and the rewarded video; each does nothing unless overridden, but a
 * coin unlock (onUnlocked) grants what a reward grants, for the tasks that only handle onRewarded.
 */
public abstract class RewardListener {
    public void onRewarded() {
    }

    public void onUnlocked() {
        onRewarded();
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
