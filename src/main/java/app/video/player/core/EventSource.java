package app.video.player.core;

/** What an event handler may ask of the player it serves. */
public interface EventSource {
    void pause();

    void resume();

    void seekTo(int ms);

    void retry(int position);

    void setTimerEnabled(boolean enabled);
}
