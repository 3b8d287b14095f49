/*
 * Runs the playback control overlay: it binds the top and bottom bars, buttons and seek bar, turns
 * clicks into numbered receiver events or pause and resume requests, and redraws progress, buffer
 * and time texts. Player events set the data source, title and play-button state, and the data
 * source is kept in the shared data provider under "data_source" alongside "is_locked" and
 * "is_playing". Showing the overlay fades it in and posts a delayed HIDE_DELAY_MESSAGE to the
 * main-looper handler, while hiding fades it out and removes that message. onReceiverBind must run
 * before any method that touches the views, and onReceiverUnbind undoes its registrations.
 */
package app.player.cover;

import android.animation.ObjectAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatSeekBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.display.TimeFormat;
import app.gesture.OnTouchGestureListener;
import app.pool.BundleFactory;
import app.core.cover.BaseCover;
import app.core.provider.Provider;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import app.video.player.core.PlayerEngine;

import com.fenvaro.coplayer.entity.DataSource;

/**
 * 播放控制器
 */
public class PlayerController extends BaseCover implements
        View.OnClickListener, OnTouchGestureListener {
    public ConstraintLayout containerLayout;
    public RelativeLayout topContainer;
    public ConstraintLayout bottomContainer;

    public TextView mTitlte;
    public AppCompatImageView mPlayList;
    public AppCompatImageView mScreenshot;
    public AppCompatImageView mMute;
    public AppCompatImageView mFloatingWindow;
    public AppCompatImageView lockButton;
    public TextView mCurrent;
    public TextView mDuration;
    public AppCompatSeekBar seekBar;
    public AppCompatImageButton playButton;
    public AppCompatImageView fullscreenButton;

    /**
     * Kept so a new show or hide can cancel the fade still running before it starts its own.
     */
    public ObjectAnimator visibilityAnimator;
    /**
     * Progress from onProgressChanged is dropped until a prepared or ready event sets this; in
     * this class only setReady clears it.
     */
    public boolean ready;
    /**
     * Buffered share of the media, 0 to 100, drawn as the seek bar's secondary progress; reset to
     * 0 for each new source.
     */
    public int bufferPercent;
    public int lastPosition = -1;
    /**
     * When false, single taps and scrolls are ignored; double taps look at the lock button
     * instead.
     */
    public boolean gestureEnabled = true;

    /**
     * The message used to schedule hiding; setControllerVisible removes any pending copy before
     * posting, so repeated calls keep only one pending.
     */
    public final int HIDE_DELAY_MESSAGE = 1;
    /**
     * Bound to the main looper so its messages run on the thread that owns the views.
     */
    public Handler handler = new AutoHideHandler(this, Looper.getMainLooper());
    public SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);
    public Runnable hideRunnable = new ProgressUpdater(this);
    public Provider.OnValueEventListener stateListener = new PlayerStateListener(this);

    public PlayerController(Context context) {
        super(context);
    }

    /**
     * These static accessors and setters reach a controller's fields and methods through an
     * instance passed as the first argument.
     */
    public static ConstraintLayout getContainerLayout(PlayerController controller) {
        return controller.containerLayout;
    }

    public static AppCompatImageView getLockButton(PlayerController controller) {
        return controller.lockButton;
    }

    public static AppCompatImageView getFullscreenButton(PlayerController controller) {
        return controller.fullscreenButton;
    }

    public static AppCompatImageView getMuteButton(PlayerController controller) {
        return controller.mMute;
    }

    public static AppCompatImageButton getPlayButton(PlayerController controller) {
        return controller.playButton;
    }

    public static Handler getAutoHideHandler(PlayerController controller) {
        return controller.handler;
    }

    public static int getLastPosition(PlayerController controller) {
        return controller.lastPosition;
    }

    public static Runnable getHideRunnable(PlayerController controller) {
        return controller.hideRunnable;
    }

    public static boolean setGestureEnabled(PlayerController controller, boolean enabled) {
        controller.gestureEnabled = enabled;
        return enabled;
    }

    public static void dispatchEvent(PlayerController controller, int event, Bundle bundle) {
        controller.sendReceiverEvent(event, bundle);
    }

    public static boolean setReady(PlayerController controller, boolean ready) {
        controller.ready = ready;
        return ready;
    }

    public static void updateTitle(PlayerController controller, DataSource dataSource) {
        controller.updateTitle(dataSource);
    }

    public static void setControllerVisible(PlayerController controller, boolean visibility) {
        controller.setControllerVisible(visibility);
    }

    public static void notifyEvent(PlayerController controller, int event, Bundle bundle) {
        controller.sendReceiverEvent(event, bundle);
    }

    public static void updateProgress(PlayerController controller, int current, int duration) {
        controller.updateProgressUi(current, duration);
    }

    public static int setLastPosition(PlayerController controller, int position) {
        controller.lastPosition = position;
        return position;
    }

    @Override
    public View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.layout_cover_controller, null);
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        // Stops any running fade, unregisters the listener added in onReceiverBind and drops a
        // pending hide message or posted hideRunnable, so none of them reaches the cover after it
        // is unbound.
        cancelVisibilityAnimation();
        getDataProvider().unregisterListener(stateListener);
        handler.removeMessages(HIDE_DELAY_MESSAGE);
        handler.removeCallbacks(hideRunnable);
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        containerLayout = (ConstraintLayout) findViewById(ViewIds.cl_container);
        topContainer = (RelativeLayout) findViewById(ViewIds.rl_top_container);
        bottomContainer = (ConstraintLayout) findViewById(ViewIds.cl_bottom_container);
        AppCompatImageView backButton = (AppCompatImageView) findViewById(ViewIds.iv_back);
        mTitlte = (TextView) findViewById(ViewIds.tv_title);
        mPlayList = (AppCompatImageView) findViewById(ViewIds.iv_play_list);
        AppCompatImageView mMore = (AppCompatImageView) findViewById(ViewIds.iv_more);
        mScreenshot = (AppCompatImageView) findViewById(ViewIds.iv_screenshot);
        mMute = (AppCompatImageView) findViewById(ViewIds.iv_mute);
        mFloatingWindow = (AppCompatImageView) findViewById(ViewIds.iv_floating_window);
        lockButton = (AppCompatImageView) findViewById(ViewIds.iv_lock);
        mCurrent = (TextView) findViewById(ViewIds.tv_current_position);
        mDuration = (TextView) findViewById(ViewIds.tv_duration);
        seekBar = (AppCompatSeekBar) findViewById(ViewIds.seek_bar);
        AppCompatImageView equalizerButton = (AppCompatImageView) findViewById(ViewIds.iv_eq);
        AppCompatImageView previousButton = (AppCompatImageView) findViewById(ViewIds.iv_previous);
        playButton = (AppCompatImageButton) findViewById(ViewIds.ib_play);
        AppCompatImageView nextButton = (AppCompatImageView) findViewById(ViewIds.iv_next);
        fullscreenButton = (AppCompatImageView) findViewById(ViewIds.iv_fullscreen);
        // Below KITKAT the container does not fit system windows, so no window-inset padding is
        // applied to it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            containerLayout.setFitsSystemWindows(false);
        }
        backButton.setOnClickListener(this);
        mPlayList.setOnClickListener(this);
        mMore.setOnClickListener(this);
        mScreenshot.setOnClickListener(this);
        mMute.setOnClickListener(this);
        mFloatingWindow.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        equalizerButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fullscreenButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(seekListener);
        // Registered here and removed in onReceiverUnbind; each bind must be paired with an unbind
        // or the listener is added again.
        getDataProvider().registerListener(stateListener);
        // A controller added to a player that is already playing (back from the floating window
        // or the notification) hears no new source, so it reads the current one.
        updateTitle((DataSource) getDataProvider().getValue("data_source"));
        // Posted with no delay as soon as the cover binds, unlike the 3000 ms delay used by
        // setControllerVisible(true).
        handler.sendEmptyMessage(HIDE_DELAY_MESSAGE);
    }

    @Override
    public int onInitLayer() {
        return bottomLevel(2);
    }

    @Override
    public Bundle onExtraEvent(int event, Bundle data) {
        switch (event) {
            // Event 2000 refreshes progress from "current_position" and "duration", then falls
            // into the mute update; a bundle without "is_mute" reads false and clears the mute
            // icon.
            case 2000:
                if (data != null) {
                    int current = data.getInt("current_position");
                    int duration = data.getInt("duration");
                    updateProgressUi(current, duration);
                }
                // falls through to also update the mute state
            case 2001:
                if (data != null) {
                    boolean sendToBack = data.getBoolean("is_mute");
                    mMute.setSelected(sendToBack);
                }
        }
        // No reply bundle is returned for either event.
        return null;
    }

    @Override
    public void onReceiverEvent(int event, Bundle data) {
    }

    @Override
    public void onErrorEvent(int event, Bundle data) {
    }

    @Override
    public void onDataSourceSet() {
        super.onDataSourceSet();
        // Reads the source stored by onPlayerEvent on EVENT_DATA_SOURCE_SET.
        DataSource dataSource = (DataSource) getDataProvider().getValue("data_source");
        if (dataSource != null) {
            updateTitle(dataSource);
            Uri data = dataSource.getUri();
            // A source with a URI hides the floating-window and play-list buttons; this method
            // never makes them visible again for a later source.
            if (data != null) {
                mFloatingWindow.setVisibility(View.GONE);
                mPlayList.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPlayerEvent(int event, Bundle bundle) {
        switch (event) {
            case PlayerEngine.EVENT_STATE:
                //play state update
                int state = bundle.getInt("key_int");
                // State 4 selects the play button and state 3 deselects it; any other state leaves
                // the button as it is.
                if (state == 4) {
                    playButton.setSelected(true);
                } else if (state == 3) {
                    playButton.setSelected(false);
                }
                break;
            case PlayerEngine.EVENT_DATA_SOURCE_SET:
                // Buffer and progress are zeroed first so the previous source's bar does not stay
                // on screen; with duration 0 the seek bar max is 0 and both times show the
                // formatted zero.
                bufferPercent = 0;
                updateProgressUi(0, 0);
                //data source update
                DataSource parcelable = bundle.getParcelable("key_parcelable");
                // Stored so onDataSourceSet, the lock click and a later rebind can read the
                // current source.
                getDataProvider().putValue("data_source", parcelable);
                updateTitle(parcelable);
                break;
            case PlayerEngine.EVENT_PREPARED:
            case PlayerEngine.EVENT_READY:
                ready = true;
                break;
        }
    }

    @Override
    public void onProgressChanged(int current, int duration, int percent) {
        // Progress arriving before a prepared or ready event is ignored, leaving the reset bar
        // from the data-source event untouched.
        if (!ready) {
            return;
        }
        bufferPercent = percent;
        updateProgressUi(current, duration);
    }

    @Override
    public void onStopped() {
        super.onStopped();
        // The container is hidden at once without a fade, and the pending hide message is dropped
        // because there is nothing left to hide.
        containerLayout.setVisibility(View.GONE);
        handler.removeMessages(HIDE_DELAY_MESSAGE);
    }

    @Override
    public void onLayoutUpdate() {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ViewIds.iv_back) {
            // Each button forwards its own numbered receiver event; play list, more and equalizer
            // also hide the overlay.
            sendReceiverEvent(1001, null);
        } else if (viewId == ViewIds.iv_play_list) {
            sendReceiverEvent(1003, null);
            setControllerVisible(false);
        } else if (viewId == ViewIds.iv_more) {
            sendReceiverEvent(1004, null);
            setControllerVisible(false);
        } else if (viewId == ViewIds.iv_screenshot) {
            sendReceiverEvent(1005, null);
        } else if (viewId == ViewIds.iv_mute) {
            // The selection is the current mute state: the flipped value is sent under "is_mute"
            // with event 1006 and then shown on the icon.
            boolean sendToBack = mMute.isSelected();
            Bundle bundle = BundleFactory.create();
            bundle.putBoolean("is_mute", !sendToBack);
            sendReceiverEvent(1006, bundle);
            mMute.setSelected(!sendToBack);
        } else if (viewId == ViewIds.iv_floating_window) {
            sendReceiverEvent(1007, null);
        } else if (viewId == ViewIds.iv_lock) {
            // Locking fades the overlay out and hides the top and bottom bars, screenshot and mute
            // buttons; unlocking reverses this.
            lockButton.setSelected(!lockButton.isSelected());
            boolean lockSelect = lockButton.isSelected();
            setControllerVisible(!lockSelect);
            topContainer.setVisibility(!lockSelect ? View.VISIBLE : View.GONE);
            bottomContainer.setVisibility(!lockSelect ? View.VISIBLE : View.GONE);
            mScreenshot.setVisibility(!lockSelect ? View.VISIBLE : View.GONE);
            mMute.setVisibility(!lockSelect ? View.VISIBLE : View.GONE);
            DataSource dataSource = (DataSource) getDataProvider().getValue("data_source");
            // A source with a URI keeps the floating-window button hidden, matching
            // onDataSourceSet.
            if (dataSource != null && dataSource.getUri() != null) {
                mFloatingWindow.setVisibility(View.GONE);
            } else {
                mFloatingWindow.setVisibility(!lockSelect ? View.VISIBLE : View.GONE);
            }
            Bundle bundle = BundleFactory.create();
            bundle.putBoolean("is_locked", lockSelect);
            sendReceiverEvent(1008, bundle);
            // Publishing "is_locked" makes PlayStateListener turn gestures off while locked and
            // back on when unlocked.
            getDataProvider().putValue("is_locked", lockSelect);
        } else if (viewId == ViewIds.iv_eq) {
            sendReceiverEvent(1009, null);
            setControllerVisible(false);
        } else if (viewId == ViewIds.iv_previous) {
            sendReceiverEvent(1011, null);
        } else if (viewId == ViewIds.ib_play) {
            togglePlay();
        } else if (viewId == ViewIds.iv_next) {
            sendReceiverEvent(1012, null);
        } else if (viewId == ViewIds.iv_fullscreen) {
            sendReceiverEvent(1013, null);
        }
    }

    @Override
    public void onDoubleTap(MotionEvent motionEvent) {
        // Only the lock button decides this, so a double tap still toggles playback while
        // gestureEnabled is false.
        boolean lockSelect = lockButton.isSelected();
        if (!lockSelect) {
            togglePlay();
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent motionEvent) {
        if (!gestureEnabled) {
            return;
        }
        // The choice follows the container's current visibility, so each confirmed tap flips the
        // overlay.
        if (containerLayout.getVisibility() == View.VISIBLE) {
            setControllerVisible(false);
        } else {
            setControllerVisible(true);
        }
    }

    @Override
    public void onDown(MotionEvent motionEvent) {

    }

    @Override
    public void onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        if (!gestureEnabled) {
            return;
        }
    }

    /**
     * The seek bar max is the duration and its progress the current position; both time texts use
     * one pattern chosen from the duration.
     */
    public final void updateProgressUi(int current, int duration) {
        seekBar.setMax(duration);
        seekBar.setProgress(current);
        // 94 or more counts as fully buffered, and the field itself is raised to 100.
        if (bufferPercent >= 94) {
            bufferPercent = 100;
        }
        // For example a duration of 240000 with bufferPercent 50 gives 0.5 times 240000, a
        // secondary progress of 120000; at 95 it becomes the whole 240000.
        float pos = 1.0f * bufferPercent / 100;
        int mSecondPos = (int) (pos * duration);
        seekBar.setSecondaryProgress(mSecondPos);
        String currentPattern = TimeFormat.patternFor(duration);
        String durationText = TimeFormat.formatTime(duration, currentPattern);
        String currentText = TimeFormat.formatTime(current, currentPattern);
        mCurrent.setText(currentText);
        mDuration.setText(durationText);
    }

    /**
     * The title is chosen from the source's path if it is not empty, then a name taken from its
     * URI, then its URL; with none of them the old text remains.
     */
    public final void updateTitle(DataSource dataSource) {
        if (dataSource != null) {
            String title = dataSource.getPath();
            if (!TextUtils.isEmpty(title)) {
                mTitlte.setText(title);
                return;
            }
            Uri data = dataSource.getUri();
            if (data != null) {
                String scheme = data.getScheme();
                // A URI without a scheme gives its whole path, and a file URI gives only its last
                // path segment.
                if (scheme == null) {
                    title = data.getPath();
                } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
                    title = data.getLastPathSegment();
                } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                    // A content URI is queried for its display name from the first row; the cursor
                    // is closed whether or not a name was found.
                    String[] proj = {MediaStore.Images.Media.DISPLAY_NAME};
                    Cursor cursor = getContext().getContentResolver().query(data,
                            proj, null, null, null);
                    if (cursor != null) {
                        if (!cursor.isClosed() && cursor.moveToFirst()) {
                            int index = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                            if (index > -1) {
                                title = cursor.getString(index);
                            }
                        }
                        cursor.close();
                    }
                }
                // A non-null title ends the search here; otherwise the URL is tried.
                if (title != null) {
                    mTitlte.setText(title);
                    return;
                }
            }
            if (!TextUtils.isEmpty(dataSource.getUrl())) {
                mTitlte.setText(dataSource.getUrl());
            }
        }
    }

    public final void cancelVisibilityAnimation() {
        if (visibilityAnimator != null) {
            visibilityAnimator.cancel();
            // Listeners are detached after the cancel, so the discarded animator keeps no listener
            // that a later fade could hear from.
            visibilityAnimator.removeAllListeners();
            visibilityAnimator.removeAllUpdateListeners();
        }
    }

    public final void animateControllerVisibility(boolean visibility) {
        containerLayout.clearAnimation();
        cancelVisibilityAnimation();
        // Each fade runs from the full start value, 0 to 1 when showing or 1 to 0 when hiding,
        // over 300 ms, rather than from the current alpha.
        visibilityAnimator = ObjectAnimator
                .ofFloat(containerLayout, "alpha", visibility ? 0 : 1,
                        visibility ? 1 : 0).setDuration(300);
        ControlsAnimatorListener listener = new ControlsAnimatorListener(this, visibility);
        visibilityAnimator.addListener(listener);
        visibilityAnimator.start();
        // Timer updates from the base class follow the overlay: started when it shows and stopped
        // when it hides.
        if (visibility) {
            requestTimerUpdate();
        } else {
            stopTimerUpdate();
        }
    }

    public final void setControllerVisible(boolean visibility) {
        if (visibility) {
            // Showing removes any pending hide message and posts a new one 3000 ms ahead, so
            // showing twice in a row restarts the countdown.
            handler.removeMessages(HIDE_DELAY_MESSAGE);
            handler.sendEmptyMessageDelayed(HIDE_DELAY_MESSAGE, 3000);
        } else {
            handler.removeMessages(HIDE_DELAY_MESSAGE);
        }
        animateControllerVisibility(visibility);
    }

    public final void togglePlay() {
        // A selected play button leads to a resume request and an unselected one to a pause
        // request; the selection is then flipped, and "is_playing" receives the value read before
        // the flip.
        boolean isPlaying = playButton.isSelected();
        if (isPlaying) {
            requestResume(null);
        } else {
            requestPause(null);
        }
        playButton.setSelected(!isPlaying);
        getDataProvider().putValue("is_playing", isPlaying);
    }
}
