/*
 * Builds display maps for one ImageItem, each holding "title" and "summery" entries. The detailed
 * and device maps open the image's EXIF data at a path picked from the item's state: recycle bin
 * first, then private, then the normal data path. The basic map needs no file and uses the item's
 * time label and taken timestamp. If the file cannot be opened, the IOException is logged and an
 * empty map is returned.
 */
package app.gallery.info;

import android.content.Context;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.util.Log;

import app.welnenor.core.GalleryStrings;
import app.gallery.util.TimeFormats;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ImageItemInfo extends ItemInfo {
    public final ImageItem item;

    public ImageItemInfo(ImageItem item) {
        this.item = item;
    }

    @Override
    public Map<String, Object> getDetailedInfo() {
        Map<String, Object> infos = new HashMap<>();
        try {
            String path;
            if (item.isRecycled()) {
                path = item.getRecycleBinPath();
            } else if (item.isPrivate()) {
                path = item.getPrivatePath();
            } else {
                path = item.getData();
            }
            ExifInterface exifInterface = new ExifInterface(path);
            // Only the displayed title swaps the internal-storage prefix for /sdcard; EXIF reads
            // the real path.
            String title = path.replace("/storage/emulated/0", "/sdcard");
            StringBuilder sb = new StringBuilder();
            String width = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH);
            String height = exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH);
            // A missing dimension tag comes back null and prints as "null" in the text.
            String wh = width + " x " + height;
            sb.append(wh);
            sb.append("  ");
            long kb = item.getSize() / 1024;
            // Below 1024 KB the size prints as whole kilobytes: 500000 bytes gives 488k.
            if (kb < 1024) {
                sb.append(kb);
                sb.append("k");
            } else {
                // kb / 1024 is integer division, so v is whole megabytes and the remainder is
                // rounded to two places: 3000 KB gives 2 + 0.93 = 2.93m.
                float v = kb / 1024;
                sb.append(v + Math.round(kb % 1024 / 1024f * 100) / 100f);
                sb.append("m");
            }
            infos.put("title", title);
            infos.put("summery", sb.toString());
        } catch (IOException e) {
            Log.e("ImageItem", "getPhotoInfo path = " + item.getData() + " AlbumId = " + item.getBucketId());
        }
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
        Map<String, Object> infos = new HashMap<>();
        try {
            String path;
            if (item.isRecycled()) {
                path = item.getRecycleBinPath();
            } else if (item.isPrivate()) {
                path = item.getPrivatePath();
            } else {
                path = item.getData();
            }
            ExifInterface exifInterface = new ExifInterface(path);
            String manufacturer = exifInterface.getAttribute(ExifInterface.TAG_MAKE);
            String model = exifInterface.getAttribute(ExifInterface.TAG_MODEL);
            StringBuilder sb1 = new StringBuilder();
            // Make and model are each used only when present and non-empty; the two-space gap
            // precedes the model even when there is no make.
            if (manufacturer != null && !manufacturer.equals("")) {
                sb1.append(manufacturer);
            }
            if (model != null && !model.equals("")) {
                sb1.append("  ");
                sb1.append(model);
            }

            StringBuilder sb2 = new StringBuilder();
            String fNumber = exifInterface.getAttribute(ExifInterface.TAG_F_NUMBER);
            if (fNumber != null && !fNumber.equals("")) {
                sb2.append("f/");
                sb2.append(fNumber);
                sb2.append("  ");
            }
            // Focal length defaults to 0, so it always prints, as "0.0mm" when the tag is absent.
            double focalLength = exifInterface.getAttributeDouble(ExifInterface.TAG_FOCAL_LENGTH, 0);
            sb2.append(focalLength);
            sb2.append("mm");
            sb2.append("  ");
            String exposureTime = exifInterface.getAttribute(ExifInterface.TAG_EXPOSURE_TIME);
            if (exposureTime != null && !exposureTime.equals("")) {
                sb2.append(exposureTime);
                sb2.append("s");
                sb2.append("  ");
            }
            String isoSpeed = exifInterface.getAttribute(ExifInterface.TAG_ISO_SPEED_RATINGS);
            if (isoSpeed != null && !isoSpeed.equals("")) {
                sb2.append("ISO");
                sb2.append(isoSpeed);
            }

            // With neither make nor model, the title falls back to the localized unknown string.
            if (sb1.length() <= 0) {
                sb1.append(context.getString(GalleryStrings.welnenor_unknown));
            }
            infos.put("title", sb1.toString());
            // Unlike title, this value is the StringBuilder itself, not a String.
            infos.put("summery", sb2);
        } catch (IOException e) {
            Log.e("ImageItem", "getDeviceInfo path = " + item.getData() + " AlbumId = " + item.getBucketId());
        }
        return infos;
    }
}
