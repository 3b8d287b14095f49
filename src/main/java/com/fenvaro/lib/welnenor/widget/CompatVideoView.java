/*
 * TextureView that plays one video through MediaPlayer and implements MediaController's control
 * interface. Playback opens only when both a URI and a surface texture are present. Whichever of
 * setVideoURI or onSurfaceTextureAvailable comes second triggers openVideo, which prepares the
 * player asynchronously. currentState records what the player is doing and targetState what
 * callers asked for, so start, pause and seekTo calls made before preparation are recorded and
 * acted on later. The listener objects built from this view are installed on each new player.
 * Destroying the surface releases the player, and onMeasure sizes the view to the video's aspect
 * ratio.
 */
package com.fenvaro.lib.welnenor.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.TextureView;
import android.widget.MediaController;

import app.media.gallery.core.widget.BufferingUpdateListener;
import app.media.gallery.core.widget.CompletionListener;
import app.media.gallery.core.widget.ErrorListener;
import app.media.gallery.core.widget.InfoListener;
import app.media.gallery.core.widget.PreparedListener;
import app.media.gallery.core.widget.ProgressRunnable;
import app.media.gallery.core.widget.VideoSizeChangedListener;

import java.io.IOException;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class CompatVideoView extends TextureView implements MediaController.MediaPlayerControl, TextureView.SurfaceTextureListener {
    /**
     * Log tag for the warnings in openVideo.
     */
    public String tag = "FixedVideoView";
    public Context context;
    public Uri videoUri;
    public Map<String, String> headers;
    /**
     * Position in milliseconds saved by seekTo while the player is not ready. 0 means no pending
     * seek, and a new URI resets it.
     */
    public int seekWhenPrepared;
    public int videoWidth;
    public int videoHeight;
    /**
     * Last texture size reported by onSurfaceTextureSizeChanged.
     */
    public int surfaceWidth;
    public int surfaceHeight;
    public SurfaceTexture surfaceTexture;
    private Surface surface;
    /**
     * Both hold STATE_ constants. targetState survives a release with cleartargetstate false, so a
     * requested start outlives a reopen.
     */
    public int currentState = STATE_IDLE;
    public int targetState = STATE_IDLE;
    public MediaPlayer mediaPlayer = null;
    /**
     * 0 until first known. Once non-zero, it is applied to each new player, so every player this
     * view creates shares one session.
     */
    public int audioSessionId;
    /**
     * Reset to 0 on each openVideo; getBufferPercentage reports 0 while no player exists.
     */
    public int bufferPercentage;


    public boolean canPause;
    public boolean canSeekForward;
    public boolean canSeekBackward;
    public MediaController mediaController;

    /**
     * Set only through the public setters. The player itself is given the internal listener
     * objects below.
     */
    public MediaPlayer.OnPreparedListener preparedListener;
    public MediaPlayer.OnCompletionListener completionListener;
    public MediaPlayer.OnInfoListener infoListener;
    public MediaPlayer.OnErrorListener errorListener;
    public ProgressListener progressListener;

    /**
     * Posted and removed by scheduleProgressUpdate.
     */
    public Runnable progressRunnable = new ProgressRunnable(this);
    public MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateListener(this);
    public MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new VideoSizeChangedListener(this);
    public MediaPlayer.OnPreparedListener internalPreparedListener = new PreparedListener(this);
    public MediaPlayer.OnCompletionListener internalCompletionListener = new CompletionListener(this);
    public MediaPlayer.OnInfoListener internalInfoListener = new InfoListener(this);
    public MediaPlayer.OnErrorListener internalErrorListener = new ErrorListener(this);


    /**
     * isInPlaybackState treats ERROR, IDLE and PREPARING as not ready; any other value, such as
     * PLAYING or PAUSED, counts as ready.
     */
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;

    public CompatVideoView(Context context) {
        super(context);
        this.context = context;
        this.initVideoView();
    }

    public CompatVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.initVideoView();
    }


    public CompatVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.initVideoView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompatVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        this.initVideoView();
    }

    /**
     * Registers this view as its own SurfaceTextureListener, so the surface callbacks below drive
     * openVideo and release. Focus is requested so onKeyDown receives keys.
     */
    public final void initVideoView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.setSurfaceTextureListener(this);
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.requestFocus();
        this.currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    /**
     * True when the view's left edge on screen lies in [0, width). For a 1080-wide view, x = 500
     * gives true and x = -10 gives false.
     */
    public final boolean isHorizontallyVisible() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        return location[0] >= 0 && location[0] < this.getWidth();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, volume, mute, menu, call and end-call keys are left to the system
        boolean isKeyCodeSupported = keyCode != 4 && keyCode != 24 && keyCode != 25 && keyCode != 164 && keyCode != 82 && keyCode != 5 && keyCode != 6;
        // Keys are handled only when the player is ready and a MediaController is attached.
        if (this.isInPlaybackState() && isKeyCodeSupported && this.mediaController != null) {
            // Codes 79 and 85 toggle between start and pause, 126 only starts, and 86 and 127 only
            // pause. Each returns true, consuming the key, even when the state doesn't change.
            if (keyCode != 79 && keyCode != 85) {
                if (keyCode == 126) {
                    if (!this.mediaPlayer.isPlaying()) {
                        this.start();
                    }

                    return true;
                }

                if (keyCode == 86 || keyCode == 127) {
                    if (this.mediaPlayer.isPlaying()) {
                        this.pause();
                    }

                    return true;
                }
            } else {
                if (this.mediaPlayer.isPlaying()) {
                    this.pause();
                } else {
                    this.start();
                }

                return true;
            }
        }

        // All other keys, and every key while not ready, go to default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fits the view to the video aspect ratio. Without a known video size, the default sizes are
     * used.
     */
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int measuredHeight = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int measureSpecW = MeasureSpec.getMode(widthMeasureSpec);
            measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
            int measureSpecH = MeasureSpec.getMode(heightMeasureSpec);
            measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
            if (measureSpecW == MeasureSpec.EXACTLY && measureSpecH == MeasureSpec.EXACTLY) {
                // Cross-multiplying compares aspect ratios without division. For a 1920x1080 video
                // in an exact 1000x1000 box, 1920*1000 > 1000*1080, so the height becomes
                // 1000*1080/1920 = 562.
                if (this.videoWidth * measuredHeight < measuredWidth * this.videoHeight) {
                    measuredWidth = measuredHeight * this.videoWidth / this.videoHeight;
                } else if (this.videoWidth * measuredHeight > measuredWidth * this.videoHeight) {
                    measuredHeight = measuredWidth * this.videoHeight / this.videoWidth;
                }
            } else if (measureSpecW == MeasureSpec.EXACTLY) {
                // For an exact width of 720 and a 1280x720 video, the height is 720*720/1280 =
                // 405. Under AT_MOST, it is kept only if it fits the limit.
                int height = measuredWidth * this.videoHeight / this.videoWidth;
                if (measureSpecH != MeasureSpec.AT_MOST || height <= measuredHeight) {
                    measuredHeight = height;
                }
            } else if (measureSpecH == MeasureSpec.EXACTLY) {
                int width = measuredHeight * this.videoWidth / this.videoHeight;
                if (measureSpecW != MeasureSpec.AT_MOST || width <= measuredWidth) {
                    measuredWidth = width;
                }
            } else {
                // With neither side exact, the view starts from the video's own size and shrinks
                // to fit AT_MOST limits. For a 1280x720 video with limits of 640x2000, the height
                // first becomes 720, then the width overflow sets the height to 720*640/1280 = 360
                // at width 640.
                int width = this.videoWidth;
                int height = this.videoHeight;
                if (measureSpecH == MeasureSpec.AT_MOST && height > measuredHeight) {
                    width = width * measuredHeight / height;
                } else {
                    measuredHeight = height;
                }

                if (measureSpecW == MeasureSpec.AT_MOST && width > measuredWidth) {
                    measuredHeight = this.videoHeight * measuredWidth / this.videoWidth;
                } else {
                    measuredWidth = width;
                }
            }
        }

        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        // Does nothing until a URI has also been set.
        this.openVideo();
    }

    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceTexture = null;
        if (this.mediaController != null) {
            this.mediaController.hide();
        }
        // Clearing targetState means a new surface won't resume playback. Returning true lets the
        // view release the SurfaceTexture.
        this.releaseMediaPlayer(true);
        return true;
    }

    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        // Playback resumes only when a start was requested and the surface size equals the video
        // size, for example both 1280x720. Any pending seek is applied first.
        boolean isValidState = this.targetState == STATE_PLAYING;
        boolean hasValidSize = this.videoWidth == width && this.videoHeight == height;
        if (this.mediaPlayer != null && isValidState && hasValidSize) {
            if (this.seekWhenPrepared != 0) {
                this.seekTo(this.seekWhenPrepared);
            }
            this.start();
        }
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    public void pause() {
        if (this.isInPlaybackState() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.currentState = STATE_PAUSED;
        }

        // targetState is recorded even when the player isn't ready. Progress updates stop unless
        // currentState is still PLAYING.
        this.targetState = STATE_PAUSED;
        this.scheduleProgressUpdate();
    }

    public void seekTo(int timeInMillis) {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.seekTo(timeInMillis);
            // Seeking to 0 before preparation counts as no pending seek.
            this.seekWhenPrepared = 0;
        } else {
            this.seekWhenPrepared = timeInMillis;
        }
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        this.completionListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        this.errorListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        this.infoListener = l;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        this.preparedListener = l;
    }

    public void setOnProgressListener(ProgressListener l) {
        this.progressListener = l;
    }

    public void setVideoPath(String path) {
        this.setVideoURI(Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.setVideoUriWithHeaders(uri, null);
    }

    /**
     * headers may be null, as setVideoURI passes. The pending seek is reset, and openVideo waits
     * for a surface if none exists yet.
     */
    public void setVideoUriWithHeaders(Uri uri, Map<String, String> headers) {
        this.videoUri = uri;
        this.headers = headers;
        this.seekWhenPrepared = 0;
        this.openVideo();
        this.requestLayout();
        this.invalidate();
    }

    public void start() {
        if (this.isInPlaybackState()) {
            this.mediaPlayer.start();
            this.currentState = STATE_PLAYING;
        }

        // Records the request even before preparation, so the start can happen once the player is
        // ready.
        this.targetState = STATE_PLAYING;
        this.scheduleProgressUpdate();
    }

    public final void openVideo() {
        if (this.videoUri != null && this.surfaceTexture != null) {
            // The old player is released with targetState kept, so a requested start carries over
            // to the new one.
            this.releaseMediaPlayer(false);
            AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            try {
                this.mediaPlayer = new MediaPlayer();
                if (this.audioSessionId != 0) {
                    this.mediaPlayer.setAudioSessionId(this.audioSessionId);
                } else {
                    this.audioSessionId = this.mediaPlayer.getAudioSessionId();
                }

                this.mediaPlayer.setOnPreparedListener(this.internalPreparedListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeChangedListener);
                this.mediaPlayer.setOnCompletionListener(this.internalCompletionListener);
                this.mediaPlayer.setOnErrorListener(this.internalErrorListener);
                this.mediaPlayer.setOnInfoListener(this.internalInfoListener);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
                this.bufferPercentage = 0;
                this.mediaPlayer.setDataSource(this.context, this.videoUri, this.headers);
                this.surface = new Surface(this.surfaceTexture);
                this.mediaPlayer.setSurface(this.surface);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                this.mediaPlayer.setScreenOnWhilePlaying(true);
                // Returns at once; currentState stays PREPARING until the prepared listener runs,
                // so start and seekTo only record their requests meanwhile.
                this.mediaPlayer.prepareAsync();
                this.currentState = STATE_PREPARING;
            } catch (IOException e) {
                Log.w(this.tag, "Unable to open content: " + this.videoUri, e);
                this.currentState = STATE_ERROR;
                this.targetState = STATE_ERROR;
                // A failed open takes the same path as a player error, with what = 1. mediaPlayer
                // stays non-null, but the ERROR state keeps isInPlaybackState false.
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            } catch (IllegalArgumentException e) {
                Log.w(this.tag, "Unable to open content: " + this.videoUri, e);
                this.currentState = STATE_ERROR;
                this.targetState = STATE_ERROR;
                this.internalErrorListener.onError(this.mediaPlayer, 1, 0);
            }

        }
    }

    public final void releaseMediaPlayer(boolean cleartargetstate) {
        if (this.mediaPlayer != null) {
            // Reset before release, then the Surface built from the texture is freed as well.
            // Audio focus is abandoned only if a player existed.
            this.mediaPlayer.reset();
            this.mediaPlayer.release();
            this.mediaPlayer = null;
            if (this.surface != null) {
                this.surface.release();
                this.surface = null;
            }
            this.currentState = STATE_IDLE;
            if (cleartargetstate) {
                this.targetState = STATE_IDLE;
            }

            AudioManager am = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }

    }

    public void scheduleProgressUpdate() {
        // getHandler returns null while the view is detached, and then nothing is scheduled.
        Handler handler = this.getHandler();
        if (handler != null) {
            if (this.currentState == STATE_PLAYING) {
                // Removing before posting leaves at most one pending progressRunnable.
                handler.removeCallbacks(this.progressRunnable);
                handler.post(this.progressRunnable);
            } else {
                handler.removeCallbacks(this.progressRunnable);
            }

        }
    }

    public boolean canPause() {
        return this.canPause;
    }

    public boolean canSeekBackward() {
        return this.canSeekBackward;
    }

    public boolean canSeekForward() {
        return this.canSeekForward;
    }

    public int getAudioSessionId() {
        // Creates a temporary player only to obtain a session id. openVideo later applies that id
        // to the real player.
        if (this.audioSessionId == 0) {
            MediaPlayer mp = new MediaPlayer();
            this.audioSessionId = mp.getAudioSessionId();
            mp.release();
        }

        return this.audioSessionId;
    }

    public int getBufferPercentage() {
        if (this.mediaPlayer != null) {
            return this.bufferPercentage;
        } else {
            return 0;
        }
    }

    public int getCurrentPosition() {
        return this.isInPlaybackState() ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // -1 while not ready, unlike getCurrentPosition, which returns 0.
        return this.isInPlaybackState() ? this.mediaPlayer.getDuration() : -1;
    }

    public boolean isPlaying() {
        return this.isInPlaybackState() && this.mediaPlayer.isPlaying();
    }

    public boolean isInPlaybackState() {
        return this.mediaPlayer != null && this.currentState != STATE_ERROR && this.currentState != STATE_IDLE && this.currentState != STATE_PREPARING;
    }

    public interface ProgressListener {
        /**
         * Receives the playback percent along with the current and total times.
         */
        void onProgress(int percent, long currentTime, long totalTime);
    }
}
