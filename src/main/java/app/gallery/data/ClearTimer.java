/*
 * Periodically deletes the image and video items the DAO returns from getRecycledImagesBefore and
 * getRecycledVideosBefore for the cutoff TimeFormats.daysAgoMillis(15). It removes the DAO rows
 * first and then the files. The DAO is held only through a WeakReference, and the task runs on the
 * Timer's own thread.
 */
package app.gallery.data;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import app.gallery.util.TimeFormats;

import app.media.sync.MediaItemDao;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ClearTimer {

    public Timer timer;
    public TimerTask clearTask;
    public final WeakReference<MediaItemDao> ownerRef;

    public ClearTimer(MediaItemDao owner) {
        this.ownerRef = new WeakReference<>(owner);
        timer = new Timer("15DaysClearer");
        clearTask = new ClearTask();
    }

    public void start() {
        // 启动后15分钟开始自动清除
        scheduleWithDelay(15 * 60_000);
    }

    public void scheduleWithDelay(long delay) {
        // The period is 24 * 60 * 60_000 * 15 = 1,296,000,000 ms, which is 15 days and still fits
        // in an int. clearTask is a single TimerTask, so a second schedule call on this object
        // throws IllegalStateException.
        timer.schedule(clearTask, delay, 24 * 60 * 60_000 * 15);
    }

    private class ClearTask extends TimerTask {
        @Override
        public void run() {
            MediaItemDao dao = ownerRef.get();
            // Once the DAO has been garbage-collected, each run does nothing, but the timer keeps
            // firing.
            if ( dao != null ) {
                List<ImageItem> images = dao.getRecycledImagesBefore(TimeFormats.daysAgoMillis(15));
                dao.deleteImages(images);
                for (ImageItem item : images)
                    item.deleteFile();
                List<VideoItem> videos = dao.getRecycledVideosBefore(TimeFormats.daysAgoMillis(15));
                dao.deleteVideos(videos);
                for (VideoItem item : videos)
                    item.deleteFile();
            }
        }
    }
}
