/*
 * Shows a loading spinner layer while playback waits. Events that start buffering, seeking or a
 * new data source show it. Events that end buffering, start rendering, finish a seek or stop
 * playback hide it, as does any error. On attach it syncs with the player's current buffering
 * state. A network resource with no connection keeps it hidden.
 */
package app.player.cover;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import app.core.StatePlayer;
import app.core.cover.BaseCover;
import app.core.provider.Provider;
import app.display.NetworkUtils;
import app.resource2.ColorRes;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import app.video.player.core.PlayerEngine;

public class LoadingCover extends BaseCover {

    public LoadingCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.layout_cover_loading, null);
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case PlayerEngine.EVENT_BUFFERING_END:
            case PlayerEngine.EVENT_RENDER_START:
            case PlayerEngine.EVENT_SEEK_COMPLETE:
            case PlayerEngine.EVENT_STOP:
                // Visibility changes only for the listed events; others keep the current state
                // until the network check below.
                setCoverVisibility(View.GONE);
                break;
            case PlayerEngine.EVENT_BUFFERING_START:
            case PlayerEngine.EVENT_SEEK_TO:
            case PlayerEngine.EVENT_DATA_SOURCE_SET:
                setCoverVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // A network source without connectivity never shows the loading view
        if (getDataProvider().getBoolean("is_network_resource")) {
            if (!NetworkUtils.isNetworkConnected(getContext())) {
                setCoverVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {
        // Every error code hides the cover.
        setCoverVisibility(View.GONE);
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onCoverAttachedToWrapper() {
        super.onCoverAttachedToWrapper();
        Provider provider = getDataProvider();
        // Registered before the early return for a missing player, so detach always has a listener
        // to remove.
        provider.registerListener(listener);
        StatePlayer player = getPlayer();
        if (player == null) {
            return;
        }
        int state = player.getState();
        // States 0, 1, 5 and -1 leave the visibility unchanged; any other state follows
        // isBuffering.
        if (state != 0 && state != 1 && state != 5 && state != -1) {
            if (player.isBuffering()) {
                setCoverVisibility(View.VISIBLE);
            } else {
                setCoverVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCoverDetachedFromWrapper() {
        super.onCoverDetachedFromWrapper();
        Provider provider = getDataProvider();
        provider.unregisterListener(listener);
    }

    @Override
    public int onInitLayer() {
        return bottomLevel(1);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        ProgressBar progressBar = (ProgressBar) findViewById(ViewIds.progress_bar_loading);
        Drawable drawable = progressBar.getIndeterminateDrawable();
        int progressColor = ContextCompat.getColor(getContext(), ColorRes.colorAccent);
        // The accent color is multiplied over the indeterminate drawable's pixels to tint the
        // spinner.
        drawable.setColorFilter(progressColor, PorterDuff.Mode.MULTIPLY);
    }

    public Provider.OnValueEventListener listener = new LoadingErrorListener(this);


}
