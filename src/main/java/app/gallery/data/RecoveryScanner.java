/*
 * Builds ImageItem and VideoItem records for the files in two storage folders and hands each one
 * to a ScanListener on a background thread. start runs run on a new Thread unless a scan is
 * already under way. run scans the private folder and then the recycle bin. Images take width,
 * height and orientation from EXIF, and videos take width, height and duration from
 * MediaMetadataRetriever. The instance-wide idOffset is added to every time-based id and grows by
 * one for each reported item, across both folders and across later scans.
 */
package app.gallery.data;

import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.util.Log;

import app.gallery.util.MediaFileTypes;
import app.gallery.util.StoragePaths;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

public class RecoveryScanner implements Runnable {

    /**
     * Every item's data path points into this Recovery folder under public Pictures. The file's
     * real location goes into privatePath or recycleBinPath instead.
     */
    public static final String recoveryPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString()
            + File.separator + "Recovery";

    /**
     * It is never reset, so two items built in the same millisecond still get different ids.
     */
    public int idOffset = 0;
    public final ScanListener listener;
    /**
     * start sets it on the caller's thread and run clears it on the scan thread; while it is true,
     * start does nothing.
     */
    public boolean running = false;

    public interface ScanListener {
        void addItem(MediaItem item);

        /**
         * Receives the bare file name from File.getName, not the full path. Returning true drops
         * the file before any metadata is read.
         */
        boolean shouldSkip(String path);
    }

    public RecoveryScanner(ScanListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (!running) {
            running = true;
            new Thread(this).start();
        }
    }

    @Override
    public void run() {
        /*导入隐藏资源根目录下面的所有文件*/
        scanFolder(1);
        /*导入回收站根目录下面的所有文件*/
        scanFolder(2);
        // Cleared only after both folders are done, so start can launch a fresh scan later.
        running = false;
    }

    /**
     * fromWhich 1 scans the private folder and marks items as private; 2 scans the recycle bin and
     * marks them as recycled. Any other value, a missing folder or an unreadable listing reports
     * nothing.
     */
    public final void scanFolder(int fromWhich) {
        File folder = null;
        if (fromWhich == 1) {
            folder = StoragePaths.privateDir != null ? new File(StoragePaths.privateDir) : null;
        } else if (fromWhich == 2) {
            folder = StoragePaths.recycleBinDir != null ? new File(StoragePaths.recycleBinDir) : null;
        }
        if (folder == null || !folder.exists()) return;
        File[] found = folder.listFiles();
        if (found == null) return;

        for (File f : found) {
            String path = f.getName();
            // With no listener, every file is skipped, so nothing is read or counted.
            if (listener == null || listener.shouldSkip(path)) {
                continue;
            }
            MediaFileTypes.MediaTypeInfo info = MediaFileTypes.getMediaTypeInfo(path);
            // Names that MediaFileTypes does not recognise are skipped. A recognised type that is
            // neither image nor video also falls through both branches below.
            if (info == null) {
                continue;
            }

            if (MediaFileTypes.isImageType(info.type)) {
                try {
                    // If EXIF cannot be read, the IOException is logged below and the file is
                    // skipped without an item or an idOffset change.
                    ExifInterface exif = new ExifInterface(f.getPath());
                    //获取图片的宽度
                    int width = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
                    //获取图片的高度
                    int height = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
                    // Width, height and orientation fall back to 0 when the tag is absent.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                    String latitude = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                    String longitude = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                    long currentTime = System.currentTimeMillis();
                    // Taking the millisecond clock mod 1,000,000,000 keeps 0 to 999,999,999 before
                    // the offset is added. For example, time 12,345,678,901 with idOffset 3 gives
                    // 345,678,904.
                    int id = (int) (currentTime % 1000_000_000) + idOffset;
                    ImageItem item = new ImageItem(id);
                    item.setMimeType(info.mimeType);
                    item.setWidth(width);
                    item.setHeight(height);
                    // All three dates are the scan time, not the file's own time.
                    item.setDateTaken(currentTime);
                    item.setDateAdded(currentTime);
                    item.setDateModified(currentTime);
                    item.setBucketName("Recovery");
                    // The title drops the extension via FilenameUtils.getBaseName, while the
                    // display name keeps the full file name.
                    item.setTitle(FilenameUtils.getBaseName(path));
                    item.setDisplayName(path);
                    item.setData(recoveryPath + File.separator + path);
                    item.setOrientation(orientation);
                    item.setSize(f.length());

                    if (fromWhich == 1) {
                        item.setPrivate(true);
                        item.setPrivatePath(f.getPath());
                    } else if (fromWhich == 2) {
                        item.setRecycled(true);
                        item.setRecycleBinPath(f.getPath());
                        item.setRecycledDate(currentTime);
                    }

                    listener.addItem(item);
                    idOffset++;
                } catch (IOException e) {
                    Log.e("MyNoMediaScanner", e.getMessage());
                }
            } else if (MediaFileTypes.isVideoType(info.type)) {
                long currentTime = System.currentTimeMillis();
                // Videos keep only the low 28 bits of the clock, 0 to 268,435,455, before the
                // offset, which is a different range from images.
                int id = (int) (currentTime & 0xFFFFFFF) + idOffset;
                VideoItem item = new VideoItem(id);
                item.setMimeType(info.mimeType);
                item.setDateTaken(currentTime);
                item.setDateAdded(currentTime);
                item.setDateModified(currentTime);
                item.setBucketName("Recovery");
                item.setTitle(FilenameUtils.getBaseName(path));
                item.setDisplayName(path);
                item.setData(recoveryPath + File.separator + path);
                item.setSize(f.length());

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // A path the retriever rejects, or a value Integer.valueOf or Long.valueOf cannot
                // parse (NumberFormatException is an IllegalArgumentException), is logged. The
                // item is still reported with whatever fields were already set.
                try {
                    mmr.setDataSource(f.getPath());
                    String s = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    if (s != null) item.setWidth(Integer.valueOf(s));
                    s = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    if (s != null) item.setHeight(Integer.valueOf(s));
                    s = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (s != null) item.setDuration(Long.valueOf(s));
                } catch (IllegalArgumentException e) {
                    Log.e("MyNoMediaScanner", e.getMessage());
                } finally {
                    try {
                        // Released in finally so the retriever is freed on both paths. release is
                        // declared to throw IOException, hence the inner catch.
                        mmr.release();
                    } catch (IOException e) {
                        Log.e("MyNoMediaScanner", e.getMessage());
                    }
                }

                if (fromWhich == 1) {
                    item.setPrivate(true);
                    item.setPrivatePath(f.getPath());
                } else if (fromWhich == 2) {
                    item.setRecycled(true);
                    item.setRecycleBinPath(f.getPath());
                    item.setRecycledDate(currentTime);
                }

                listener.addItem(item);
                idOffset++;
            }
        }
    }
}
