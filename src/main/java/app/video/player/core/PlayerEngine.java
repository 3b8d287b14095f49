/*
 * Wraps one android.media.MediaPlayer at a time, draws its picture on a TextureView and stacks
 * cover views above it in a touch-handling container. setDataSource builds a fresh MediaPlayer and
 * moves the int state to 1. play prepares it asynchronously, and onPrepared moves the state to 2
 * and, when startOnPrepared is set, starts playback and moves it to 3. pause, resume, seekTo,
 * stop, completion and errors then move the state among 4, 5, 6 and -1. Player callbacks and state
 * changes go through dispatchPlayerEvent to each cover and then the host listener, while events
 * raised by covers go through onReceiverEvent to the other covers, the EventSource handler and the
 * playback listener. A main-looper Handler reposts a timer every second, and the timer reports
 * progress only while the state is 3.
 */
package app.video.player.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.core.StatePlayer;
import app.core.cover.BaseCover;
import app.gesture.OnTouchGestureListener;
import app.pool.BundleFactory;
import app.video.player.event.PlaybackListener;
import app.video.player.event.PlayerEventListener;
import app.video.player.receiver.group.ReceiverGroup;

import com.fenvaro.coplayer.entity.DataSource;

/**
 * The player: an android.media.MediaPlayer drawn on a TextureView, with the covers of a
 * ReceiverGroup stacked over it. It reports its states and events as codes:
 * -268435456 state change (key_int), -2 source set (key_parcelable), -1048577 prepared,
 * -16 duration known, -1048576 started to render, -65536 progress (current_position),
 * -536870912 buffering start, Integer.MIN_VALUE buffering end, -2048 seek start,
 * -4096 and -16384 seek complete, -128 stopped, -512 complete.
 */
public class PlayerEngine implements StatePlayer, EventSource, ReceiverGroup.OnCoverChangeListener {

    public static final int EVENT_STATE = -268435456;
    public static final int EVENT_DATA_SOURCE_SET = -2;
    public static final int EVENT_PREPARED = -1048577;
    public static final int EVENT_DURATION = -16;
    public static final int EVENT_RENDER_START = -1048576;
    public static final int EVENT_PROGRESS = -65536;
    public static final int EVENT_BUFFERING_START = -536870912;
    public static final int EVENT_BUFFERING_END = Integer.MIN_VALUE;
    public static final int EVENT_SEEK_TO = -2048;
    public static final int EVENT_SEEK_COMPLETE = -4096;
    public static final int EVENT_READY = -16384;
    public static final int EVENT_STOP = -128;
    public static final int EVENT_COMPLETE = -512;

    public final Context context;
    public final FrameLayout rootView;
    public final VideoTextureView textureView;
    public final FrameLayout coverContainer;
    /**
     * The progress timer is posted here, so its ticks run on the main thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced by each setDataSource and set to null by releasePlayer, so most methods check it or
     * the state before calling into it.
     */
    public MediaPlayer mediaPlayer;
    /**
     * Exists only while the texture exists; whichever of the texture callback and setDataSource
     * comes second attaches it to the player.
     */
    public Surface surface;
    public DataSource dataSource;
    public ReceiverGroup receiverGroup;
    public PlayerEventHandler eventHandler;
    public PlayerEventListener onPlayerEventListener;
    public PlaybackListener onPlaybackListener;

    /**
     * Becomes 0 after reset or release, 1 after a source is set, 2 once prepared, 3 when started,
     * 4 paused, 5 stopped, 6 completed and -1 on error; most methods act only in some of these
     * states.
     */
    public int state = 0;
    public boolean buffering;
    /**
     * Last value from the buffering callback, reset to 0 for each new source and passed to covers
     * on every progress tick.
     */
    public int bufferPercentage;
    /**
     * Position in ms that onPrepared seeks to; it is cleared after that seek, and 0 means no seek.
     */
    public int startPosition;
    /**
     * Decides whether onPrepared starts playback: play and resume set it, and pause clears it
     * while the state is 1 or 2.
     */
    public boolean startOnPrepared;
    public float speed = 1f;
    public float leftVolume = 1f;
    public float rightVolume = 1f;
    public boolean timerEnabled = true;

    /**
     * Reposts itself every 1000 ms even outside state 3, so only removeCallbacks stops it; ticks
     * in other states send nothing.
     */
    public final Runnable timer = new Runnable() {
        @Override
        public void run() {
            if (state == 3) {
                int current = getCurrentPosition();
                int duration = getDuration();
                Bundle bundle = BundleFactory.create();
                bundle.putInt("current_position", current);
                bundle.putInt("duration", duration);
                dispatchPlayerEvent(EVENT_PROGRESS, bundle);
                for (BaseCover cover : covers()) {
                    cover.onProgressChanged(current, duration, bufferPercentage);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public PlayerEngine(Context context) {
        this.context = context;
        rootView = new FrameLayout(context);
        textureView = new VideoTextureView(context);
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                // Attaches the new surface now if a player already exists; otherwise setDataSource
                // attaches it when it builds one.
                surface = new Surface(texture);
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(surface);
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                // The player is detached before the surface is released, so it is never left
                // holding a released surface.
                if (mediaPlayer != null) {
                    mediaPlayer.setSurface(null);
                }
                if (surface != null) {
                    surface.release();
                    surface = null;
                }
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        FrameLayout.LayoutParams textureParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureParams.gravity = android.view.Gravity.CENTER;
        rootView.addView(textureView, textureParams);
        // Added after the texture view, so covers are drawn over the video and get touches first.
        coverContainer = new GestureContainer(context);
        rootView.addView(coverContainer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- the view and its covers ----

    public View getView() {
        return rootView;
    }

    /** Moves the player's view into the container (or out of any, with null). */
    public void attachContainer(ViewGroup container, boolean updateRender) {
        // The view is moved only when its parent differs from the target, but covers are told to
        // update their layout either way.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != container) {
            if (parent != null) {
                parent.removeView(rootView);
            }
            if (container != null) {
                container.addView(rootView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        for (BaseCover cover : covers()) {
            cover.onLayoutUpdate();
        }
    }

    public void setReceiverGroup(ReceiverGroup group) {
        if (receiverGroup == group) {
            return;
        }
        // Covers of the old group are unbound and their views removed before any cover of the new
        // group is bound.
        if (receiverGroup != null) {
            receiverGroup.setOnCoverChangeListener(null);
            for (BaseCover cover : receiverGroup.getCovers()) {
                onCoverRemoved(cover.key, cover);
            }
        }
        receiverGroup = group;
        if (group != null) {
            for (BaseCover cover : group.getCovers()) {
                onCoverAdded(cover.key, cover);
            }
            // The listener is attached after the current covers are bound; later additions and
            // removals arrive through onCoverAdded and onCoverRemoved.
            group.setOnCoverChangeListener(this);
        }
    }

    public ReceiverGroup getReceiverGroup() {
        return receiverGroup;
    }

    @Override
    public void onCoverAdded(String key, BaseCover cover) {
        // group and player are set before onReceiverBind, so the cover can already reach both
        // inside it.
        cover.group = receiverGroup;
        cover.player = this;
        cover.onReceiverBind();
        int level = cover.onInitLayer();
        // The layer from onInitLayer is stored as the view's tag, and each child of the container
        // gets one here, so the cast in the loop below holds.
        cover.getView().setTag(level);
        // Skips every child whose layer is not higher, so equal layers keep their arrival order
        // and higher layers sit on top. For example, tags 0, 10, 10, 20 and level 10 give index 3.
        int index = 0;
        while (index < coverContainer.getChildCount()
                && (int) coverContainer.getChildAt(index).getTag() <= level) {
            index++;
        }
        // A view still held by another parent is taken out first, because addView throws for a
        // view that already has a parent.
        ViewGroup parent = (ViewGroup) cover.getView().getParent();
        if (parent != null) {
            parent.removeView(cover.getView());
        }
        coverContainer.addView(cover.getView(), index, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cover.onCoverAttachedToWrapper();
    }

    @Override
    public void onCoverRemoved(String key, BaseCover cover) {
        // Undoes onCoverAdded in reverse: the view is removed and the detach is reported before
        // the cover is unbound and its references cleared.
        coverContainer.removeView(cover.getView());
        cover.onCoverDetachedFromWrapper();
        cover.onReceiverUnbind();
        cover.group = null;
        cover.player = null;
    }

    public List<BaseCover> covers() {
        // With no group this returns a fresh empty list, so each loop over covers() runs without a
        // null check.
        return receiverGroup == null ? new ArrayList<BaseCover>() : receiverGroup.getCovers();
    }

    // ---- listeners and events ----

    public void setEventHandler(PlayerEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(PlayerEventListener listener) {
        this.onPlayerEventListener = listener;
    }

    public void setOnPlaybackListener(PlaybackListener listener) {
        this.onPlaybackListener = listener;
    }

    public void dispatchPlayerEvent(int eventCode, Bundle bundle) {
        // Covers hear each player event before the host listener does; the bundle is null for
        // events that carry no data.
        for (BaseCover cover : covers()) {
            cover.onPlayerEvent(eventCode, bundle);
        }
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, bundle);
        }
    }

    /** A cover's event: the other covers hear it, the handler acts on it, then the host hears it. */
    public void onReceiverEvent(BaseCover sender, int eventCode, Bundle bundle) {
        for (BaseCover cover : covers()) {
            if (cover != sender) {
                cover.onReceiverEvent(eventCode, bundle);
            }
        }
        if (eventHandler != null) {
            eventHandler.onEvent(this, eventCode, bundle);
        }
        if (onPlaybackListener != null) {
            onPlaybackListener.onControlEvent(eventCode, bundle);
        }
    }

    public void setState(int newState) {
        state = newState;
        Bundle bundle = BundleFactory.create();
        bundle.putInt("key_int", newState);
        dispatchPlayerEvent(EVENT_STATE, bundle);
    }

    // ---- playback ----

    public void setDataSource(DataSource source) {
        // Releasing first cancels the timer and drops the old instance, so each source gets its
        // own MediaPlayer.
        releasePlayer();
        dataSource = source;
        // The source's type field carries where playback last stopped (its start position).
        startPosition = source.getSourceType();
        bufferPercentage = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> {
            // Completion leaves the state at 6, which resume and seekTo accept to play the source
            // again.
            setState(6);
            handler.removeCallbacks(timer);
            dispatchPlayerEvent(EVENT_COMPLETE, null);
        });
        // Returning true marks the error as handled, so MediaPlayer does not follow it with the
        // completion callback; covers get what and extra in the bundle.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(-1);
            handler.removeCallbacks(timer);
            Bundle bundle = BundleFactory.create();
            bundle.putInt("what", what);
            bundle.putInt("extra", extra);
            for (BaseCover cover : covers()) {
                cover.onErrorEvent(what, bundle);
            }
            return true;
        });
        // Only buffering start and end are acted on, and false is returned for every info code.
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                buffering = true;
                dispatchPlayerEvent(EVENT_BUFFERING_START, null);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                buffering = false;
                dispatchPlayerEvent(EVENT_BUFFERING_END, null);
            }
            return false;
        });
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferPercentage = percent);
        // A finished seek is announced as EVENT_SEEK_COMPLETE and then EVENT_READY.
        mediaPlayer.setOnSeekCompleteListener(mp -> {
            dispatchPlayerEvent(EVENT_SEEK_COMPLETE, null);
            dispatchPlayerEvent(EVENT_READY, null);
        });
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> textureView.setVideoSize(width, height));
        // The surface may not exist yet; in that case the texture callback attaches it later.
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        try {
            // The first field that is present wins, in this order: Uri, file descriptor, asset
            // descriptor, URL with headers, then plain URL.
            if (source.getUri() != null) {
                mediaPlayer.setDataSource(context, source.getUri());
            } else if (source.getFileDescriptor() != null) {
                mediaPlayer.setDataSource(source.getFileDescriptor());
            } else if (source.getAssetFileDescriptor() != null) {
                mediaPlayer.setDataSource(source.getAssetFileDescriptor());
            } else if (source.getHeaders() != null) {
                mediaPlayer.setDataSource(context, android.net.Uri.parse(source.getUrl()), source.getHeaders());
            } else {
                mediaPlayer.setDataSource(source.getUrl());
            }
            // State 1 is reached only when the source was accepted, and play runs in no other
            // state.
            setState(1);
        } catch (Exception e) {
            e.printStackTrace();
            setState(-1);
            for (BaseCover cover : covers()) {
                cover.onErrorEvent(-1, null);
            }
            return;
        }
        Bundle bundle = BundleFactory.create();
        bundle.putParcelable("key_parcelable", source);
        dispatchPlayerEvent(EVENT_DATA_SOURCE_SET, bundle);
        for (BaseCover cover : covers()) {
            cover.onDataSourceSet();
        }
    }

    /** Prepares the source set last and starts it once prepared. */
    public void play(boolean updateRender) {
        // Only a source in state 1 is prepared; play does nothing in any other state.
        if (mediaPlayer == null || state != 1) {
            return;
        }
        // Set before prepareAsync, so onPrepared starts playback unless pause clears the flag
        // first.
        startOnPrepared = true;
        try {
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            setState(-1);
        }
    }

    public void onPrepared() {
        // State 2 is set first because hasMedia, getDuration and applySpeed all depend on it;
        // EVENT_DURATION carries no bundle, so listeners read getDuration.
        setState(2);
        dispatchPlayerEvent(EVENT_PREPARED, null);
        dispatchPlayerEvent(EVENT_DURATION, null);
        // Speed and volume chosen before preparation are applied to the new player here.
        applySpeed();
        mediaPlayer.setVolume(leftVolume, rightVolume);
        // A pending position is sought once and then cleared. For example, seekTo(5000) in state 1
        // stores 5000, and the player seeks to it here.
        if (startPosition > 0) {
            mediaPlayer.seekTo(startPosition);
            startPosition = 0;
        }
        if (startOnPrepared) {
            mediaPlayer.start();
            setState(3);
            dispatchPlayerEvent(EVENT_RENDER_START, null);
            startTimer();
        }
    }

    public void startTimer() {
        // Any pending tick is removed first, so there is never more than one tick queued.
        handler.removeCallbacks(timer);
        if (timerEnabled) {
            handler.post(timer);
        }
    }

    @Override
    public void setTimerEnabled(boolean enabled) {
        timerEnabled = enabled;
        // Enabling the timer outside state 3 only records the flag; startTimer honours it once
        // playback starts.
        if (enabled && state == 3) {
            startTimer();
        } else if (!enabled) {
            handler.removeCallbacks(timer);
        }
    }

    @Override
    public void pause() {
        // Pausing before playback has started only cancels the automatic start in onPrepared.
        if (mediaPlayer != null && state == 3) {
            mediaPlayer.pause();
            setState(4);
        } else if (state == 1 || state == 2) {
            startOnPrepared = false;
        }
    }

    @Override
    public void resume() {
        // In states 2, 4 and 6 MediaPlayer.start plays at once; in state 1 the start is left to
        // onPrepared.
        if (mediaPlayer != null && (state == 4 || state == 2 || state == 6)) {
            mediaPlayer.start();
            setState(3);
            startTimer();
        } else if (state == 1) {
            startOnPrepared = true;
        }
    }

    /** Seeking a completed player plays it again from there (repeat one seeks to 0). */
    @Override
    public void seekTo(int ms) {
        // In any other state the target is kept in startPosition and sought after preparation.
        if (mediaPlayer != null && (state == 2 || state == 3 || state == 4 || state == 6)) {
            dispatchPlayerEvent(EVENT_SEEK_TO, null);
            mediaPlayer.seekTo(ms);
            // From state 6 the seek also restarts playback through resume.
            if (state == 6) {
                resume();
            }
        } else {
            startPosition = ms;
        }
    }

    @Override
    public void retry(int position) {
        if (dataSource != null) {
            // setDataSource overwrites startPosition from the source, so the retry position is
            // assigned after it and applied by onPrepared; if the source fails, the state is -1
            // and play does nothing.
            setDataSource(dataSource);
            startPosition = position;
            play(true);
        }
    }

    public void stop() {
        if (mediaPlayer != null && (state == 2 || state == 3 || state == 4 || state == 6)) {
            mediaPlayer.stop();
            // In state 5 hasMedia is false, so position and duration read 0 afterwards.
            setState(5);
            handler.removeCallbacks(timer);
            dispatchPlayerEvent(EVENT_STOP, null);
            for (BaseCover cover : covers()) {
                cover.onStopped();
            }
        }
    }

    public void reset() {
        handler.removeCallbacks(timer);
        // The state returns to 0 and is broadcast only when a player exists; play then does
        // nothing until a new source is set.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            setState(0);
        }
    }

    public void releasePlayer() {
        handler.removeCallbacks(timer);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The state is reset directly, with no EVENT_STATE broadcast.
        state = 0;
        buffering = false;
    }

    public void destroy() {
        // Releases the player, unbinds every cover, then takes the view out of its parent.
        releasePlayer();
        setReceiverGroup(null);
        attachContainer(null, false);
    }

    // ---- queries and tuning ----

    @Override
    public int getState() {
        return state;
    }

    @Override
    public boolean isBuffering() {
        return buffering;
    }

    /** True while the player is started (the callers read it as "is playing"). */
    public boolean isStarted() {
        return state == 3;
    }

    public boolean hasMedia() {
        // True only in states 2, 3, 4 and 6, the states in which position, duration and track
        // calls are passed on to MediaPlayer.
        return mediaPlayer != null && (state == 2 || state == 3 || state == 4 || state == 6);
    }

    @Override
    public int getCurrentPosition() {
        return hasMedia() ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public int getDuration() {
        return hasMedia() ? mediaPlayer.getDuration() : 0;
    }

    public int getBufferPercentage() {
        return bufferPercentage;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        applySpeed();
    }

    public void applySpeed() {
        // Needs API level 23 and a prepared player; otherwise the speed is only stored, and
        // onPrepared applies it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasMedia()) {
            try {
                boolean playing = state == 3;
                mediaPlayer.setPlaybackParams(mediaPlayer.getPlaybackParams().setSpeed(speed));
                // A non-zero speed in setPlaybackParams starts a prepared or paused player, so a
                // player that was not in state 3 is paused again.
                if (!playing) {
                    mediaPlayer.pause();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** 0 fit, 1 fill, 2 match, 3 original size, 4 16:9, 5 4:3. */
    public void setDisplayMode(int displayMode) {
        textureView.setDisplayMode(displayMode);
    }

    /** Selects the track at this index of getTrackInfo(), e.g. an audio track. */
    public void setVolume(int trackIndex) {
        if (hasMedia()) {
            mediaPlayer.selectTrack(trackIndex);
        }
    }

    /** The index of the selected track of this type (MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_*). */
    public int getTrackDuration(int trackType) {
        // Returns -1 when there is no media or the API level is below 21.
        return hasMedia() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? mediaPlayer.getSelectedTrack(trackType) : -1;
    }

    public MediaPlayer.TrackInfo[] getTrackInfo() {
        // Returns an empty array when there is no media.
        return hasMedia() ? mediaPlayer.getTrackInfo() : new MediaPlayer.TrackInfo[0];
    }

    public Bitmap getCurrentFrame() {
        // Returns null until the texture view has its surface texture.
        return textureView.isAvailable() ? textureView.getBitmap() : null;
    }

    public void setStereoVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
        // The stored values are applied again in onPrepared, since each source gets a new player.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    public int getAudioSessionId() {
        // Returns 0 when no player exists.
        return mediaPlayer == null ? 0 : mediaPlayer.getAudioSessionId();
    }

    /** Feeds taps, double taps and scrolls to the covers that take gestures; passes clicks on. */
    public class GestureContainer extends FrameLayout {
        public final GestureDetector detector;

        public GestureContainer(Context context) {
            super(context);
            detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    // Every cover implementing OnTouchGestureListener gets each callback, and no
                    // cover can consume it before the others.
                    for (OnTouchGestureListener l : gestureCovers()) {
                        l.onDown(e);
                    }
                    return true;
                }

                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    for (OnTouchGestureListener l : gestureCovers()) {
                        l.onSingleTapConfirmed(e);
                    }
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    for (OnTouchGestureListener l : gestureCovers()) {
                        l.onDoubleTap(e);
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                    for (OnTouchGestureListener l : gestureCovers()) {
                        l.onScroll(e1, e2, dx, dy);
                    }
                    return true;
                }
            });
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Children see the event first, and the detector runs only for events that no child
            // handled.
            boolean handled = super.dispatchTouchEvent(event);
            if (!handled) {
                detector.onTouchEvent(event);
                int action = event.getActionMasked();
                // Up and cancel end the gesture for every gesture cover.
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    for (OnTouchGestureListener l : gestureCovers()) {
                        l.onEndGesture();
                    }
                }
            }
            // Always returns true, so this container keeps receiving the whole touch stream even
            // when nothing handled the down event.
            return true;
        }

        public List<OnTouchGestureListener> gestureCovers() {
            // The list is built anew on each call, so covers added or removed mid-gesture are
            // picked up.
            List<OnTouchGestureListener> list = new ArrayList<>();
            for (BaseCover cover : covers()) {
                if (cover instanceof OnTouchGestureListener) {
                    list.add((OnTouchGestureListener) cover);
                }
            }
            return list;
        }
    }

    /** Sizes the picture by the display mode. */
    public static class VideoTextureView extends TextureView {
        public int videoWidth;
        public int videoHeight;
        public int displayMode;

        public VideoTextureView(Context context) {
            super(context);
        }

        public void setVideoSize(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            // Called from the player's size callback; requestLayout makes onMeasure run again with
            // the new ratio.
            requestLayout();
        }

        public void setDisplayMode(int mode) {
            displayMode = mode;
            requestLayout();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // The ratio is 0 until a video size is known; modes 4 and 5 replace it with a fixed
            // ratio.
            float ratio = videoHeight == 0 ? 0 : (float) videoWidth / videoHeight;
            if (displayMode == 4) {
                ratio = 16f / 9f;
            } else if (displayMode == 5) {
                ratio = 4f / 3f;
            }
            // Mode 2, an unknown ratio or a zero-sized bound takes the whole space offered.
            if (displayMode == 2 || ratio == 0 || width == 0 || height == 0) {
                setMeasuredDimension(width, height);
                return;
            }
            // Mode 3 keeps the video's own size, clipped to the bounds.
            if (displayMode == 3) {
                setMeasuredDimension(Math.min(width, videoWidth), Math.min(height, videoHeight));
                return;
            }
            boolean wider = (float) width / height > ratio;
            boolean fill = displayMode == 1;
            // Mode 1 fills the bounds and overflows one side; every other mode fits inside them.
            // For example, with bounds 1920x1080 and a 4:3 video, wider is true, so fit gives
            // 1440x1080 and fill gives 1920x1440.
            if (wider != fill) {
                setMeasuredDimension((int) (height * ratio), height);
            } else {
                setMeasuredDimension(width, (int) (width / ratio));
            }
        }
    }
}
