package app.video.player.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

/** Broadcast actions of the player, the permission check and the "new video" rule. */
public class VideoUtils {
    /** Sent when the player screen starts. */
    public static String getPlayStartAction(Context context) {
        return context.getPackageName() + ".VIDEO_PLAY_START";
    }

    /** Sent when playback moves to the background service. */
    public static String getBackgroundPlayAction(Context context) {
        return context.getPackageName() + ".VIDEO_BACKGROUND_PLAY";
    }

    /** Sent when the background service resumes playback. */
    public static String getPlayAction(Context context) {
        return context.getPackageName() + ".VIDEO_PLAY";
    }

    /** Sent when playback starts in the floating window. */
    public static String getBroadcastAction(Context context) {
        return context.getPackageName() + ".VIDEO_FLOATING_PLAY";
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** MIUI (Xiaomi) windows take the extra flags that lay the content under a dark status bar. */
    public static boolean supportsExtraFlags() {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** A video is new until it has been played once. */
    public static boolean isNewVideo(VideoEntity video) {
        return video.getPlayCount() == 0;
    }
}
