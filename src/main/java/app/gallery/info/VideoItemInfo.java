/*
 * Builds display maps for one VideoItem with "title" and "summery" entries. The detailed map pairs
 * the item's path with duration and size text, and the basic map uses its time label and taken
 * timestamp. getDeviceInfo returns null instead of a map.
 */
package app.gallery.info;

import android.content.Context;
import android.support.annotation.NonNull;

import app.gallery.util.TimeFormats;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.HashMap;
import java.util.Map;

public class VideoItemInfo extends ItemInfo {
    public final VideoItem item;

    public VideoItemInfo(VideoItem item) {
        this.item = item;
    }

    @Override
    public Map<String, Object> getDetailedInfo() {
        Map<String, Object> infos = new HashMap<>();
        String path;
        // Path order matches images: a recycled item uses its recycle-bin path even if it is also
        // private.
        if (item.isRecycled()) {
            path = item.getRecycleBinPath();
        } else if (item.isPrivate()) {
            path = item.getPrivatePath();
        } else {
            path = item.getData();
        }
        String title = path.replace("/storage/emulated/0", "/sdcard");
        StringBuilder sb = new StringBuilder();
        StringBuilder duration = new StringBuilder();
        // ms holds getDuration() divided by 1000 and is formatted as seconds: 45 gives "45s", 90
        // gives "1m30" and 3725 gives "1h2m5", with no trailing unit in the longer forms.
        int ms = (int) (item.getDuration() / 1000);
        if (ms < 60) {
            duration.append(ms);
            duration.append("s");
        } else {
            long longM = ms / 60;
            if (longM < 60) {
                int s = (int) (ms % 60);
                duration.append(longM);
                duration.append("m");
                duration.append(s);
            } else {
                int m = (int) longM;
                int h = m / 60;
                m = m % 60;
                int s = ms % 60;
                duration.append(h);
                duration.append("h");
                duration.append(m);
                duration.append("m");
                duration.append(s);
            }
        }
        sb.append(duration.toString());
        sb.append("  ");
        // Size text follows the image rule: whole KB below 1024, otherwise whole megabytes plus a
        // two-place fraction.
        long kb = item.getSize() / 1024;
        if (kb < 1024) {
            sb.append(kb);
            sb.append("k");
        } else {
            float v = kb / 1024;
            sb.append(v + Math.round(kb % 1024 / 1024f * 100) / 100f);
            sb.append("m");
        }
        infos.put("title", title);
        infos.put("summery", sb.toString());
        return infos;
    }

    @Override
    public Map<String, Object> getBasicInfo() {
        Map<String, Object> infos = new HashMap<>();
        infos.put("title", item.getTimeLabel());
        infos.put("summery", TimeFormats.formatWeekTime(item.getDateTaken()));
        return infos;
    }

    @Override
    public Map<String, Object> getDeviceInfo(@NonNull Context context) {
        return null;
    }
}
