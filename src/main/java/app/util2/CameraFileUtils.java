/*
 * Media helpers for camera output: DCIM and Camera folder paths, a timestamped JPEG name
 * generator, and a media-scanner broadcast so new files are indexed. It also maps a file path to
 * its MediaStore image id, and an id to its content Uri. The file namer is created lazily and
 * shared through a static field, so its per-second counter spans all callers.
 */
package app.util2;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore.Images;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraFileUtils {
  public static TimestampFileNamer namer = null;
  public static final String dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).toString();
  public static String cameraPath = CameraFileUtils.dcimPath + "/Camera";
  public static final Uri imagesUri = Images.Media.EXTERNAL_CONTENT_URI;

  public static void scanFile(String path, Context context) {
    Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
    File file = new File(path);
    Uri contentUri = Uri.fromFile(file);
    scanFileIntent.setData(contentUri);
    // The broadcast asks the media scanner to index the file at that path.
    context.sendBroadcast(scanFileIntent);
  }

  public static String newFileName() {
    if (namer == null) {
      namer = new TimestampFileNamer("'ACMEPIX'_yyyyMMdd_HHmmss");
    }
    // Example: two calls in the same second give the formatted base name and then the base name
    // plus "_1", each with ".jpg" appended.
    return namer.nextName(System.currentTimeMillis()) + ".jpg";
  }

  private static class TimestampFileNamer {
    public final SimpleDateFormat formatter;
    public long lastTimestamp;
    public int sequence;

    public TimestampFileNamer(String parttern) {
      formatter = new SimpleDateFormat(parttern);
    }

    // Names created within the same second get an increasing suffix
    public String nextName(long timestamp) {
      String fileName = formatter.format(new Date(timestamp));
      // Whole seconds are compared. At 1500 ms and then 1900 ms both divide to 1, so the second
      // call gets "_1". lastTimestamp keeps the first time of that second, so a third call at 1999
      // ms gets "_2".
      if (timestamp / 1000 == lastTimestamp / 1000) {
        fileName = fileName + "_" + (++sequence);
      } else {
        lastTimestamp = timestamp;
        sequence = 0;
      }
      return fileName;
    }
  }

  public static String queryImageId(Context context, String imgPath) {
    ContentResolver resolver = context.getContentResolver();
    String query = Images.ImageColumns.DATA + " = ?";
    // Looks up the MediaStore row whose stored file path equals imgPath, asking only for its _ID
    // column.
    Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, new String[]{Images.ImageColumns._ID}, query, new String[]{imgPath}, null);
    // A null cursor or no match returns null; the cursor is closed on every path.
    if (cursor == null || cursor.getCount() == 0) {
      if (cursor != null) {
        cursor.close();
      }
      return null;
    }
    // If several rows share the path, only the first is used.
    cursor.moveToFirst();
    String imgId = cursor.getString(cursor.getColumnIndex(Images.ImageColumns._ID));
    cursor.close();
    return imgId == null ? null : imgId;
  }

  public static Uri buildMediaUri(String str) {
    // Appends the id as a path segment. For example, id "42" gives the external images content Uri
    // followed by /42, so an id from queryImageId becomes a content Uri.
    return imagesUri.buildUpon().appendPath(str).build();
  }
}
