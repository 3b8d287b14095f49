package app.core.cover;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.core.StatePlayer;
import app.core.provider.Provider;
import app.video.player.core.PlayerEngine;
import app.video.player.core.PlayerEventHandler;
import app.video.player.receiver.group.ReceiverGroup;

/**
 * A layer over the video (controller, gestures, loading, error ...). The player binds it to its
 * group, stacks its view by level, and passes it player, error, receiver and progress events.
 * A cover talks back through receiver events: the player's event handler acts on the requests
 * (pause, resume, seek, retry, timer), then the host's listener hears the event.
 */
public abstract class BaseCover {

    public final Context context;
    public final View view;
    public String key;
    public ReceiverGroup group;
    public PlayerEngine player;

    public BaseCover(Context context) {
        this.context = context;
        this.view = onCreateCoverView(context);
    }

    public abstract View onCreateCoverView(Context context);

    /** The stacking level: bottom levels lie under top levels; equal levels in the order added. */
    public int onInitLayer() {
        return bottomLevel(0);
    }

    public int topLevel(int level) {
        return 100 + level;
    }

    public int bottomLevel(int level) {
        return level;
    }

    public void onReceiverBind() {
    }

    public void onReceiverUnbind() {
    }

    public void onCoverAttachedToWrapper() {
    }

    public void onCoverDetachedFromWrapper() {
    }

    public void onPlayerEvent(int eventCode, Bundle bundle) {
    }

    public void onErrorEvent(int eventCode, Bundle bundle) {
    }

    public void onReceiverEvent(int eventCode, Bundle bundle) {
    }

    /** An event another cover sends to this one by key (requestCover). */
    public Bundle onExtraEvent(int eventCode, Bundle bundle) {
        return null;
    }

    public void onDataSourceSet() {
    }

    public void onProgressChanged(int current, int duration, int bufferPercent) {
    }

    public void onStopped() {
    }

    public void onLayoutUpdate() {
    }

    /** A value from an event producer, e.g. "network_state". */
    public void onInfoChanged(String key, Object value) {
    }

    public Context getContext() {
        return context;
    }

    public View getView() {
        return view;
    }

    public View findViewById(int id) {
        return view.findViewById(id);
    }

    public Provider getDataProvider() {
        return group == null ? new Provider() : group.getGroupValue();
    }

    public StatePlayer getPlayer() {
        return player;
    }

    public void setCoverVisibility(int visibility) {
        view.setVisibility(visibility);
    }

    public Bundle requestCover(String key, int eventCode, Bundle bundle) {
        BaseCover cover = group == null ? null : group.getCover(key);
        return cover == null ? null : cover.onExtraEvent(eventCode, bundle);
    }

    public void sendReceiverEvent(int eventCode, Bundle bundle) {
        if (player != null) {
            player.onReceiverEvent(this, eventCode, bundle);
        }
    }

    public void requestPause(Bundle bundle) {
        sendReceiverEvent(PlayerEventHandler.REQUEST_PAUSE, bundle);
    }

    public void requestResume(Bundle bundle) {
        sendReceiverEvent(PlayerEventHandler.REQUEST_RESUME, bundle);
    }

    /** Seeks to the bundle's "key_int". */
    public void seekTo(Bundle bundle) {
        sendReceiverEvent(PlayerEventHandler.REQUEST_SEEK, bundle);
    }

    /** Plays the source again from the bundle's "current_position". */
    public void requestRetry(Bundle bundle) {
        sendReceiverEvent(PlayerEventHandler.REQUEST_RETRY, bundle);
    }

    public void requestTimerUpdate() {
        sendReceiverEvent(PlayerEventHandler.REQUEST_TIMER_UPDATE, null);
    }

    public void stopTimerUpdate() {
        sendReceiverEvent(PlayerEventHandler.REQUEST_STOP_TIMER, null);
    }
}
