/*
 * Shows a full-cover message with one action button for a playback error, a lost connection or a
 * mobile connection, the last two only for sources whose data provider flag "is_network_resource"
 * is true. Network state is checked when a new source is set and whenever "network_state" info
 * changes, while progress events keep the last position so a retry or resume request restarts from
 * it. setErrorVisible is the one place that shows or hides the cover, clears errorState on hide
 * and publishes "show_error" to the shared data provider.
 */
package app.player.cover;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.display.NetworkUtils;
import app.pool.BundleFactory;
import app.core.cover.BaseCover;
import app.resource2.LayoutIds;
import app.resource2.StringResources;
import app.resource2.ViewIds;
import app.video.player.core.PlayerEngine;

public class ErrorCover extends BaseCover implements View.OnClickListener {
    public TextView errorText;
    public AppCompatButton retryButton;
    /**
     * Last position from EVENT_PROGRESS, reset to 0 for each new source; sent as
     * "current_position" with every retry or resume request.
     */
    public int savedPosition;
    /**
     * Written only by setErrorVisible, so it always matches the cover's visibility.
     */
    public boolean showing;
    public final int STATE_NORMAL = 0;
    public final int STATE_NO_NETWORK = 1;
    public final int STATE_MOBILE = 2;
    public final int STATE_ERROR = 3;
    /**
     * Chooses what the button does; STATE_NORMAL, set on every hide, makes a click do nothing.
     */
    public int errorState = STATE_NORMAL;

    public ErrorCover(Context context) {
        super(context);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.layout_cover_error, null);
    }

    @Override
    public int onInitLayer() {
        return topLevel(1);
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case PlayerEngine.EVENT_PROGRESS:
                savedPosition = bundle.getInt("current_position");
                break;
            case PlayerEngine.EVENT_DATA_SOURCE_SET:
                savedPosition = 0;
                // The network is checked the moment a source changes, so a warning reflects the
                // connection at that point.
                int state = NetworkUtils.networkState(getContext());
                handleNetworkState(state);
                break;
        }
    }

    @Override
    public void onErrorEvent(int event, Bundle bundle) {
        // The state changes even when a network message is already showing, so that message keeps
        // its text while a click now requests a retry.
        errorState = STATE_ERROR;
        if (!showing) {
            errorText.setText(StringResources.unknown_error);
            retryButton.setText(StringResources.retry);
            setErrorVisible(true);
        }
    }

    public final void handleNetworkState(int state) {
        // For a source that is not flagged as a network resource no warning applies, and any
        // overlay still visible is hidden.
        boolean isLinkType = getDataProvider().getBoolean("is_network_resource");
        if (!isLinkType) {
            setErrorVisible(false);
        } else {
            // A negative state shows the no-connection message; a non-negative state other than 1
            // (0 or 2, say) shows the mobile message, and 1 is the only value that clears a
            // visible warning.
            if (state < 0) {
                errorState = STATE_NO_NETWORK;
                errorText.setText(StringResources.network_not_connected);
                retryButton.setText(StringResources.retry);
                setErrorVisible(true);
            } else {
                if (state != 1) {
                    errorState = STATE_MOBILE;
                    errorText.setText(StringResources.using_mobile_network);
                    retryButton.setText(StringResources.continued);
                    setErrorVisible(true);
                } else if (showing) {
                    setErrorVisible(false);
                }
            }
        }
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        // The views are looked up only here, so every event path that sets text needs the cover
        // bound first.
        errorText = (TextView) findViewById(ViewIds.tv_error);
        retryButton = (AppCompatButton) findViewById(ViewIds.btn_error);
        retryButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.btn_error) {
            Bundle bundle = BundleFactory.create();
            bundle.putInt("current_position", savedPosition);
            // Mobile asks to resume at savedPosition, the other two ask to retry; each hides the
            // cover first, which also resets errorState.
            switch (errorState) {
                case STATE_MOBILE:
                    setErrorVisible(false);
                    requestResume(bundle);
                    break;
                case STATE_NO_NETWORK:
                    setErrorVisible(false);
                    requestRetry(bundle);
                    break;
                case STATE_ERROR:
                    setErrorVisible(false);
                    requestRetry(bundle);
                    break;
            }
        }
    }

    @Override
    public void onDataSourceSet() {
        super.onDataSourceSet();
    }

    @Override
    public void onInfoChanged(String key, Object value) {
        super.onInfoChanged(key, value);
        if ("network_state".equals(key) && getDataProvider().getBoolean("is_network_resource")) {
            // The value must be an Integer or this cast throws.
            int state = (int) value;
            if (state == 1) {
                // showing is read before handleNetworkState, which hides the cover for state 1, so
                // a visible error or warning triggers a retry at savedPosition when the state
                // returns to 1.
                if (showing) {
                    Bundle bundle = BundleFactory.create();
                    bundle.putInt("current_position", savedPosition);
                    requestRetry(bundle);
                }
            }
            handleNetworkState(state);
        }
    }

    public final void setErrorVisible(boolean visible) {
        showing = visible;
        setCoverVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            // Clearing the state on hide keeps a later click from acting on an old condition.
            errorState = STATE_NORMAL;
        } else {
            // Event 1050 is sent only when the cover becomes visible.
            sendReceiverEvent(1050, null);
        }
        // PlayStateListener reads "show_error" and keeps gestures disabled while it is true.
        getDataProvider().putValue("show_error", visible);
    }

    @Override
    public void onReceiverEvent(int event, Bundle bundle) {
    }
}
