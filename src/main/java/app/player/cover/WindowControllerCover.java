/*
 * Drives the controller overlay of a windowed player: a title, close, previous, play, next and
 * restore buttons, and a resize handle. Single taps fade the container in or out, and a shown
 * container arms a 3-second hide message on hideHandler. Double taps toggle playback. Button
 * presses and resize drags become receiver events. The title follows the data source from player
 * events or from the shared provider value. ControllerAnimatorListener and ControllerEventListener
 * reach back into the cover through its static accessors.
 */
package app.player.cover;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.pool.BundleFactory;
import app.core.cover.BaseCover;
import app.core.provider.Provider;
import app.gesture.OnTouchGestureListener;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import app.video.player.core.PlayerEngine;

import com.fenvaro.coplayer.entity.DataSource;

public class WindowControllerCover extends BaseCover implements View.OnClickListener, OnTouchGestureListener {
    public ConstraintLayout controllerContainer;
    public TextView titleText;
    public AppCompatImageView playButton;
    public ObjectAnimator animator;
    /**
     * Raw X of the previous resize event, so each move reports the step since the last event. Down
     * at 200 then a move to 215 sends resize_x 15 and stores 215.
     */
    public int lastTouchX;

    /**
     * Must match the message handled by WindowControllerHandler.
     */
    public final int hideMessageWhat = 2;

    /**
     * Carries only the delayed hide message. setControllerVisible arms or cancels it, and
     * detaching clears it.
     */
    public Handler hideHandler = new WindowControllerHandler(this, Looper.getMainLooper());

    public WindowControllerCover(Context context) {
        super(context);
    }

    /**
     * Registered in onReceiverBind and removed in onReceiverUnbind, unlike the data source read
     * done at attach time.
     */
    public Provider.OnValueEventListener dataSourceListener = new ControllerEventListener(this);

    /**
     * These static accessors let the listener classes in this package reach the cover's views and
     * methods.
     */
    public static ConstraintLayout getControllerContainer(WindowControllerCover cover) {
        return cover.controllerContainer;
    }

    public static AppCompatImageView getPlayButton(WindowControllerCover cover) {
        return cover.playButton;
    }

    public static void sendEvent(WindowControllerCover cover, int eventCode, Bundle bundle) {
        cover.sendReceiverEvent(eventCode, bundle);
    }

    public static void setControllerShown(WindowControllerCover cover, boolean show) {
        cover.setControllerVisible(show);
    }

    public static void setDataSource(WindowControllerCover cover, DataSource dataSource) {
        cover.updateTitle(dataSource);
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        Provider provider = getDataProvider();
        provider.unregisterListener(dataSourceListener);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onReceiverBind() {
        super.onReceiverBind();
        controllerContainer = (ConstraintLayout) findViewById(ViewIds.cl_container);
        titleText = (TextView) findViewById(ViewIds.tv_title);
        AppCompatImageView back = (AppCompatImageView) findViewById(ViewIds.iv_close);
        AppCompatImageView previous = (AppCompatImageView) findViewById(ViewIds.iv_previous);
        playButton = (AppCompatImageView) findViewById(ViewIds.iv_play);
        AppCompatImageView next = (AppCompatImageView) findViewById(ViewIds.iv_next);
        AppCompatImageView restore = (AppCompatImageView) findViewById(ViewIds.iv_restore);
        AppCompatImageView resize = (AppCompatImageView) findViewById(ViewIds.iv_resize);

        Provider provider = getDataProvider();
        provider.registerListener(dataSourceListener);

        // The five buttons share onClick, which dispatches on view id.
        back.setOnClickListener(this);
        previous.setOnClickListener(this);
        playButton.setOnClickListener(this);
        next.setOnClickListener(this);
        restore.setOnClickListener(this);

        // Returning true consumes every touch on the handle, so it keeps receiving MOVE and UP.
        // DOWN and each MOVE send 1015, the MOVE with a "resize_x" delta in raw pixels, and UP
        // sends 1016.
        resize.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = (int) event.getRawX();
                    sendReceiverEvent(1015, null);
                    break;
                case MotionEvent.ACTION_MOVE:
                    Bundle bundle = BundleFactory.create();
                    bundle.putInt("resize_x", (int) (event.getRawX() - lastTouchX));
                    sendReceiverEvent(1015, bundle);
                    lastTouchX = (int) event.getRawX();
                    break;
                case MotionEvent.ACTION_UP:
                    sendReceiverEvent(1016, null);
                    break;
            }
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        // Each button maps to one receiver code (close 1001, previous 1011, next 1012, restore
        // 1017), except play, which toggles locally.
        int id = v.getId();
        if (id == ViewIds.iv_close) {
            sendReceiverEvent(1001, null);
        } else if (id == ViewIds.iv_previous) {
            sendReceiverEvent(1011, null);
        } else if (id == ViewIds.iv_play) {
            togglePlay();
        } else if (id == ViewIds.iv_next) {
            sendReceiverEvent(1012, null);
        } else if (id == ViewIds.iv_restore) {
            sendReceiverEvent(1017, null);
        }
    }

    @Override
    public View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.layout_cover_window_controller, null);
    }

    @Override
    public void onEndGesture() {

    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {
        // Visibility, not alpha, decides here. The container stays VISIBLE until a hide animation
        // ends, so a tap mid fade-out starts a new fade-out from alpha 1.
        if (controllerContainer.getVisibility() == View.VISIBLE) {
            setControllerVisible(false);
        } else {
            setControllerVisible(true);
        }
    }

    @Override
    public void onDoubleTap(MotionEvent event) {
        togglePlay();
    }

    @Override
    public void onDown(MotionEvent event) {

    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            case PlayerEngine.EVENT_STATE://播放状态
                // State 4 selects the play button and state 3 clears it; other states leave it as
                // is.
                int playerState = bundle.getInt("key_int");
                if (playerState == 4) {
                    playButton.setSelected(true);
                } else if (playerState == 3) {
                    playButton.setSelected(false);
                }
                break;
            case PlayerEngine.EVENT_DATA_SOURCE_SET:// 播放源改变
                DataSource dataSource = bundle.getParcelable("key_parcelable");
                Provider provider = getDataProvider();
                // Storing the source in the provider lets a cover attached later read it in
                // onCoverAttachedToWrapper.
                provider.putValue("data_source", dataSource);
                updateTitle(dataSource);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCoverAttachedToWrapper() {
        super.onCoverAttachedToWrapper();
        Provider provider = getDataProvider();
        DataSource dataSource = (DataSource) provider.getValue("data_source");
        // The value may be null before any source is set; updateTitle then leaves the title
        // unchanged.
        updateTitle(dataSource);
    }

    @Override
    public void onCoverDetachedFromWrapper() {
        super.onCoverDetachedFromWrapper();
        // Hides at once without animating, and drops a pending hide message so it cannot fire
        // while detached.
        controllerContainer.setVisibility(View.GONE);
        hideHandler.removeMessages(hideMessageWhat);
    }

    public final void updateTitle(DataSource source) {
        if (source != null) {
            String title = source.getPath();
            if (!TextUtils.isEmpty(title)) {
                titleText.setText(title);
                return;
            }
            Uri uri = source.getUri();
            if (uri != null) {
                String scheme = uri.getScheme();
                if (scheme == null) {
                    title = uri.getPath();
                } else if ("file".equals(scheme)) {
                    title = uri.getLastPathSegment();
                } else if ("content".equals(scheme)) {
                    // Content URIs carry their name in the provider's display name column
                    Cursor cursor = getContext().getContentResolver().query(uri, new String[]{"_display_name"}, null, null, null);
                    if (cursor != null) {
                        // The cursor is closed whether or not a row is read; a missing column
                        // leaves title as it was.
                        if (!cursor.isClosed() && cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex("_display_name");
                            if (columnIndex > -1) {
                                title = cursor.getString(columnIndex);
                            }
                        }
                        cursor.close();
                    }
                }
                if (title != null) {
                    titleText.setText(title);
                    return;
                }
            }
            if (!TextUtils.isEmpty(source.getUrl())) {
                titleText.setText(source.getUrl());
            }
        }
    }

    public final void setControllerVisible(boolean show) {
        if (show) {
            // Removing before sending keeps a single pending hide, so each show restarts the 3000
            // ms countdown instead of stacking.
            hideHandler.removeMessages(hideMessageWhat);
            hideHandler.sendEmptyMessageDelayed(hideMessageWhat, 3000L);
        } else {
            hideHandler.removeMessages(hideMessageWhat);
        }
        animateControllerAlpha(show);
    }

    public final void animateControllerAlpha(boolean show) {
        controllerContainer.clearAnimation();
        cancelAnimator();
        // Fades always run 300 ms between fixed ends, 0 to 1 to show and 1 to 0 to hide, starting
        // from that end rather than the current alpha.
        float[] values = {show ? 0.0f : 1.0f, show ? 1.0f : 0.0f};
        animator = ObjectAnimator.ofFloat(controllerContainer, "alpha", values).setDuration(300);
        animator.addListener(new ControllerAnimatorListener(this, show));
        animator.start();
        // Timer updates are requested while the controller is shown and stopped when it hides.
        if (show) {
            requestTimerUpdate();
        } else {
            stopTimerUpdate();
        }
    }

    public final void cancelAnimator() {
        if (animator != null) {
            // cancel() still delivers onAnimationEnd to the old listener. An interrupted hide
            // therefore finishes its GONE and 1014 event before the listeners are removed and the
            // next animation starts.
            animator.cancel();
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
        }
    }

    // A selected play button means playback is paused
    public final void togglePlay() {
        // The button flips right away instead of waiting for EVENT_STATE, which later sets it
        // again for states 3 and 4.
        boolean isSelected = playButton.isSelected();
        if (isSelected) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        playButton.setSelected(!isSelected);
    }
}
