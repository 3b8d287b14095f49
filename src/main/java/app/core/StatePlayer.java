package app.core;

/**
 * What a cover may read from the player: its state (-1 error, 0 idle, 1 initialized, 2 prepared,
 * 3 started, 4 paused, 5 stopped, 6 completed), buffering, position and duration in ms.
 */
public interface StatePlayer {
    int getState();

    boolean isBuffering();

    int getCurrentPosition();

    int getDuration();
}
