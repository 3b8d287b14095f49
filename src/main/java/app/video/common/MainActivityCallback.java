package app.video.common;

/** Implemented by the activities that host the video lists: told when a list's action mode starts or ends. */
public interface MainActivityCallback {
    void onActionModeChanged(boolean active);
}
