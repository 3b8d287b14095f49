/*
 * Turns drag gestures on the player into seeking, volume and brightness changes. onDown captures
 * the starting stream volume. The first onScroll locks the gesture to horizontal seeking, or to
 * vertical volume (right half) or brightness (left half). Later scroll events apply the total drag
 * measured from the gesture's start. Each adjuster shows its own panel and hides the other two.
 * onEndGesture hides all three, resets the captured start values and, after a seek, stores the
 * target in resumePosition and schedules updateTimerTask.
 */
package app.player.cover;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.StatePlayer;
import app.core.cover.BaseCover;
import app.core.provider.Provider;
import app.display.TimeFormat;
import app.gesture.OnTouchGestureListener;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import app.video.player.core.PlayerEngine;

public class GestureCover extends BaseCover implements OnTouchGestureListener {

    public LinearLayout volumeContainer;
    public LinearLayout brightnessContainer;
    public LinearLayout fastForwardContainer;

    public AppCompatImageView volumeIcon;
    public TextView volumeText;
    public ProgressBar volumeProgress;
    public TextView brightnessText;
    public ProgressBar brightnessProgress;
    public AppCompatImageView fastRewindIcon;
    public AppCompatImageView fastForwardIcon;
    public TextView fastForwardTimeText;
    public TextView fastForwardProgressText;

    public AudioManager audioManager;
    public int maxVolume;
    /**
     * Volume at the gesture's start, clamped to at least 0. adjustVolume offsets from it, so
     * repeated scroll events don't compound.
     */
    public int startVolume;
    /**
     * -1 means not yet captured, so adjustBrightness reads the window value on its first call
     * after onEndGesture resets it.
     */
    public float startBrightness = -1f;
    /**
     * Set through setViewWidth and setViewHeight. Scroll fractions divide by these, so they must
     * be set before a scroll arrives.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Target chosen by seekByGesture and kept between 0 and the duration. onEndGesture copies it
     * to resumePosition and resets it to 0.
     */
    public long seekTarget;
    /**
     * Set by the first scroll event and by seekByGesture, and cleared by onDown, onEndGesture and
     * the vertical adjusters. onEndGesture reads it to decide whether to hand over a seek.
     */
    public boolean horizontalScroll;
    public boolean firstScroll;
    public boolean rightHalfScroll;
    /**
     * Stays -1 until the first seek gesture ends; read through getResumePosition.
     */
    public int resumePosition = -1;
    public boolean gestureEnabled = true;
    /**
     * Created in onReceiverBind and shared by adjustVolume and seekByGesture, so a request may
     * carry keys left by the other, such as "is_mute" next to "current_position".
     */
    public Bundle extras;

    /**
     * Runs on the main looper. onEndGesture posts updateTimerTask here and onReceiverUnbind
     * removes it.
     */
    public Handler handler = new ControllerHandler(this, Looper.getMainLooper());
    public Runnable updateTimerTask = new ProgressRunnable(this);

    public GestureCover(Context context) {
        super(context);
    }

    public static int setViewWidth(GestureCover cover, int width) {
        cover.viewWidth = width;
        return width;
    }

    public static int setViewHeight(GestureCover cover, int height) {
        cover.viewHeight = height;
        return height;
    }

    public static int getResumePosition(GestureCover cover) {
        return cover.resumePosition;
    }

    public static boolean setGestureEnabled(GestureCover cover, boolean enabled) {
        cover.gestureEnabled = enabled;
        return enabled;
    }

    @Override
    public void onDown(MotionEvent event) {
        horizontalScroll = false;
        firstScroll = true;
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A negative reading would offset every volume step, so it is clamped to 0.
        if (startVolume < 0) {
            startVolume = 0;
        }
    }

    @Override
    public void onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!gestureEnabled) {
            return;
        }
        float firstX = e1.getX();
        float firstY = e1.getY();

        // Offsets are measured from the gesture's first event, not the previous one, and are
        // positive for a leftward or upward drag. Starting at x 600 and moving to x 700 gives
        // deltaX -100, which on a 1000 px view seeks by 0.1 of the range.
        float deltaX = firstX - e2.getX();
        float deltaY = firstY - e2.getY();

        // The direction and screen half are decided by the first scroll event only
        if (firstScroll) {
            // Uses the first incremental distance; a tie counts as horizontal.
            horizontalScroll = Math.abs(distanceX) >= Math.abs(distanceY);
            rightHalfScroll = firstX > viewWidth * 0.5F;
            firstScroll = false;
        }

        if (horizontalScroll) {
            seekByGesture(-deltaX / viewWidth);
        } else {
            // A vertical drag longer than the view height is ignored, which keeps the volume and
            // brightness fractions within -1 to 1.
            if (Math.abs(deltaY) > viewHeight) {
                return;
            }
            if (rightHalfScroll) {
                adjustVolume(deltaY / viewHeight);
            } else {
                adjustBrightness(deltaY / viewHeight);
            }
        }
    }

    @Override
    public void onSingleTapConfirmed(MotionEvent event) {

    }

    @Override
    public void onDoubleTap(MotionEvent event) {

    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {
        switch (eventCode) {
            // This player event re-enables gestures unless the lock is on. gestureEnabled can also
            // be changed through setGestureEnabled.
            case PlayerEngine.EVENT_RENDER_START:
                gestureEnabled = !getDataProvider().getBoolean("is_locked");
                break;
        }
    }

    @Override
    public void onReceiverEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onErrorEvent(int eventCode, Bundle bundle) {

    }

    @Override
    public void onCoverAttachedToWrapper() {
        super.onCoverAttachedToWrapper();
        Provider provider = getDataProvider();
        provider.registerListener(dataListener);
        ViewTreeObserver observer = getView().getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new GlobalLayoutListener(this));
    }

    @Override
    public void onCoverDetachedFromWrapper() {
        super.onCoverDetachedFromWrapper();
        Provider provider = getDataProvider();
        provider.unregisterListener(dataListener);
    }

    @Override
    public int onInitLayer() {
        return topLevel(0);
    }

    @Override
    public View onCreateCoverView(Context context) {
        return LayoutInflater.from(context).inflate(LayoutIds.layout_cover_gesture, null);
    }

    @Override
    public void onReceiverUnbind() {
        super.onReceiverUnbind();
        // Drops a pending updateTimerTask so it does not run after the cover unbinds.
        handler.removeCallbacks(updateTimerTask);
    }

    @Override
    public void onEndGesture() {
        startVolume = -1;
        startBrightness = -1f;
        if (volumeContainer != null) {
            volumeContainer.setVisibility(View.GONE);
        }
        if (brightnessContainer != null) {
            brightnessContainer.setVisibility(View.GONE);
        }
        if (fastForwardContainer != null) {
            fastForwardContainer.setVisibility(View.GONE);
        }
        // Every assignment in this class keeps seekTarget at 0 or above, so the branch here turns
        // on horizontalScroll.
        if (seekTarget >= 0 && horizontalScroll) {
            Provider provider = getDataProvider();
            // Timer updates stay off while the delayed task is pending. The else branch turns them
            // back on for gestures that were not seeks.
            provider.putValue("is_enable_timer_update", false);
            resumePosition = (int) seekTarget;
            // Removing first leaves at most one pending task when gestures end in quick
            // succession; it runs 300 ms later.
            handler.removeCallbacks(updateTimerTask);
            handler.postDelayed(updateTimerTask, 300L);
            seekTarget = 0;
        } else {
            Provider provider = getDataProvider();
            provider.putValue("is_enable_timer_update", true);
        }
        horizontalScroll = false;
    }

    @Override
    public void onReceiverBind() {
        super.onReceiverBind();
        volumeContainer = (LinearLayout) findViewById(ViewIds.ll_container_volume);
        brightnessContainer = (LinearLayout) findViewById(ViewIds.ll_container_brightness);
        fastForwardContainer = (LinearLayout) findViewById(ViewIds.ll_container_fast_forward);

        volumeIcon = (AppCompatImageView) findViewById(ViewIds.iv_volume);
        volumeText = (TextView) findViewById(ViewIds.tv_volume);
        volumeProgress = (ProgressBar) findViewById(ViewIds.progress_bar_volume);
        brightnessText = (TextView) findViewById(ViewIds.tv_brightness);
        brightnessProgress = (ProgressBar) findViewById(ViewIds.progress_bar_brightness);
        fastRewindIcon = (AppCompatImageView) findViewById(ViewIds.iv_fast_rewind);
        fastForwardIcon = (AppCompatImageView) findViewById(ViewIds.iv_fast_forward);
        fastForwardTimeText = (TextView) findViewById(ViewIds.tv_fast_forward_time);
        fastForwardProgressText = (TextView) findViewById(ViewIds.tv_fast_forward_progress_time);

        extras = new Bundle();

        // The AudioManager is fetched once and kept across rebinds, while the maximum volume is
        // re-read on each bind.
        if (audioManager == null) {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        }
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public final void adjustVolume(float percent) {
        horizontalScroll = false;
        // The full volume range maps to half the view height. With maxVolume 15, startVolume 5 and
        // a 20% upward drag, 0.2 × 2 × 15 = 6 gives index 11. Results are clamped to 0..maxVolume.
        int index = (int) (percent * 2 * maxVolume) + startVolume;
        if (index > maxVolume) {
            index = maxVolume;
        } else if (index <= 0) {
            index = 0;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        // On API 18 and later, when the stream reads back lower than requested, the volume is set
        // again with FLAG_SHOW_UI so the system volume UI appears.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) < index) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, AudioManager.FLAG_SHOW_UI);
            }
        }

        // The percentage truncates: index 11 of 15 shows 73%.
        int volumePer = (int) (index * 1.0 / maxVolume * 100);

        if (volumeContainer != null) {
            volumeContainer.setVisibility(View.VISIBLE);
        }
        if (brightnessContainer != null) {
            brightnessContainer.setVisibility(View.GONE);
        }
        if (fastForwardContainer != null) {
            fastForwardContainer.setVisibility(View.GONE);
        }

        volumeText.setText(volumePer + "%");
        volumeProgress.setProgress(volumePer);
        volumeIcon.setSelected(volumePer == 0);

        // Reports mute state to the cover registered as "controller_cover" with request code 2001.
        extras.putBoolean("is_mute", index == 0);
        requestCover("controller_cover", 2001, extras);
    }

    public final void adjustBrightness(float percent) {
        horizontalScroll = false;
        // Brightness is a window attribute, so a non-Activity context skips the whole gesture,
        // panel included.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) getContext();
        if (startBrightness < 0) {
            startBrightness = activity.getWindow().getAttributes().screenBrightness;
            // A value of 0 or below, such as -1 when the window follows the system setting, starts
            // from 0.5. Tiny positive values are raised to 0.01.
            if (startBrightness <= 0.00f) {
                startBrightness = 0.50f;
            } else if (startBrightness < 0.01f) {
                startBrightness = 0.01f;
            }
        }
        if (brightnessContainer != null) {
            brightnessContainer.setVisibility(View.VISIBLE);
        }
        if (volumeContainer != null) {
            volumeContainer.setVisibility(View.GONE);
        }
        if (fastForwardContainer != null) {
            fastForwardContainer.setVisibility(View.GONE);
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // The drag fraction is added directly and clamped to 0.01..1. From 0.5, a 30% upward drag
        // gives 0.8 and shows 80%.
        params.screenBrightness = startBrightness + percent;
        if (params.screenBrightness > 1.0f) {
            params.screenBrightness = 1.0f;
        } else if (params.screenBrightness < 0.01f) {
            params.screenBrightness = 0.01f;
        }
        int brightnessPercent = (int) (params.screenBrightness * 100);
        brightnessText.setText(brightnessPercent + "%");
        brightnessProgress.setProgress(brightnessPercent);
        activity.getWindow().setAttributes(params);
    }

    public final void seekByGesture(float percent) {
        // No player, or a duration of 0, skips the seek without changing any state.
        if (getPlayerDuration() <= 0) {
            return;
        }
        horizontalScroll = true;
        Provider provider = getDataProvider();
        if (provider.getBoolean("is_enable_timer_update")) {
            provider.putValue("is_enable_timer_update", false);
        }
        long curPos = getPlayerPosition();
        long duration = getPlayerDuration();
        // The range in either direction is the smaller of half the duration and the time left.
        // Duration 600000 and position 100000 give 300000, so a 0.1 drag moves 30000 forward to
        // 130000. Near the end, the range shrinks for rewinding too.
        long maxSeek = Math.min(duration / 2, duration - curPos);
        long currentPosition = curPos;
        long deltaMax = (long) (maxSeek * percent);
        seekTarget = currentPosition + deltaMax;
        long seekTime = deltaMax;
        if (seekTarget > duration) {
            seekTarget = duration;
        } else if (seekTarget <= 0) {
            seekTarget = 0;
            seekTime = -currentPosition;
        }
        // A zero step sends nothing and leaves the panels as they are.
        if (seekTime != 0) {
            extras.putInt("current_position", (int) (seekTarget));
            extras.putInt("duration", (int) duration);
            requestCover("controller_cover", 2000, extras);
            if (fastForwardContainer != null) {
                fastForwardContainer.setVisibility(View.VISIBLE);
            }
            if (volumeContainer != null) {
                volumeContainer.setVisibility(View.GONE);
            }
            if (brightnessContainer != null) {
                brightnessContainer.setVisibility(View.GONE);
            }
            // The offset is formatted with a pattern chosen for its own length, then prefixed by
            // its sign.
            String fastForwardTime = TimeFormat.formatTime(seekTime, TimeFormat.patternFor(seekTime));
            fastForwardTimeText.setText((seekTime > 0 ? "+" : "-") + fastForwardTime);
            if (seekTime < 0) {
                fastRewindIcon.setVisibility(View.VISIBLE);
            } else {
                fastRewindIcon.setVisibility(View.INVISIBLE);
            }
            if (seekTime >= 0) {
                fastForwardIcon.setVisibility(View.VISIBLE);
            } else {
                fastForwardIcon.setVisibility(View.INVISIBLE);
            }
            // Both times share the duration's pattern so the target and the total line up.
            String currentTime = TimeFormat.patternFor(duration);
            fastForwardProgressText.setText(TimeFormat.formatTime(seekTarget, currentTime) + "/" + TimeFormat.formatTime(duration, currentTime));

        }
    }

    public final int getPlayerPosition() {
        StatePlayer player = getPlayer();
        return player == null ? 0 : player.getCurrentPosition();
    }

    public final int getPlayerDuration() {
        StatePlayer player = getPlayer();
        return player == null ? 0 : player.getDuration();
    }

    /**
     * Provider listener registered on attach and removed on detach.
     */
    public Provider.OnValueEventListener dataListener = new PlayStateListener(this);

}
