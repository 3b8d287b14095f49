/*
 * Saves bitmaps to image files on background tasks and registers each file and a thumbnail with
 * MediaStore. Clients bind through LocalBinder, set a SaveListener and call enqueueImage for each
 * bitmap. queueBytes counts the bitmap bytes of tasks that are queued but not yet finished. It is
 * raised in enqueueImage and lowered in onPostExecute, and the listener hears when it crosses the
 * 20 MB limit either way. Each task names its file from the current second plus a counter, writes
 * it, recycles the bitmap, inserts the MediaStore rows and reports the resulting URI.
 */
package com.fenvaro.lib.grid.simple;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SaveService extends Service {

    private static final String TAG = "SaveService";
    /**
     * Lets the inner task log under the service tag.
     */
    public static String getTag(){
        return TAG;
    }

    public interface SaveListener {
        void onQueueStateChanged(boolean isFull);

        /**
         * uri is null when the save failed.
         */
        void onImageSaved(Uri uri,String mimeType);
    }

    private SaveListener listener;
    private final IBinder binder = new LocalBinder();
    private long queueBytes;
    /**
     * Shared by all tasks so names stay distinct within one second.
     */
    private String lastBaseName;
    private int nameCount;

    // The queue is full once 20 MB of bitmap data is waiting to be saved.
    private boolean isQueueFull() {
        // 20 * 1024 * 1024 is 20,971,520 bytes.
        return queueBytes >= 20 * 1024 * 1024;
    }

    private void notifyQueueFree() {
        if (listener != null) {
            listener.onQueueStateChanged(false);
        }
    }

    private void notifyQueueFull() {
        if (listener != null) {
            listener.onQueueStateChanged(true);
        }
    }


    public void setListener(SaveListener listener) {
        this.listener = listener;
    }

    public class LocalBinder extends Binder {
        public SaveService getService() {
            return SaveService.this;
        }
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        queueBytes = 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is ignored; START_STICKY asks the system to restart the service if it is
        // killed.
        return START_STICKY;
    }

    public void enqueueImage(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String saveFolder, ContentResolver resolver) {
        // A rejected bitmap is dropped with only a log entry; the listener is not told.
        if (isQueueFull()) {
            Log.e(TAG, "Cannot add image when the queue is full");
            return;
        }
        // The check comes before the add, so one bitmap may overshoot: two 20,000,000-byte bitmaps
        // (2000x2500 ARGB_8888) are both accepted, leaving 40,000,000.
        queueBytes += bitmap.getByteCount();
        BitmapSaveTask saveTask = new BitmapSaveTask(bitmap, format, quality, saveFolder, resolver);
        // Since a full queue rejects further adds, this fires only on the add that crosses the
        // limit.
        if (isQueueFull()) {
            notifyQueueFull();
        }

        saveTask.execute();
    }

    private class BitmapSaveTask extends AsyncTask<Void, Void, Uri> {

        private Bitmap bitmap;
        private int quality;
        private ContentResolver resolver;
        private Bitmap.CompressFormat format;
        private String directory;
        private String displayName;
        private String filePath;
        private String mimeType;
        private  int byteCount = 0;
        private int width = 0;
        private int height = 0;

        public BitmapSaveTask(Bitmap bitmap, Bitmap.CompressFormat format, int quality, String directory, ContentResolver resolver) {
            this.bitmap = bitmap;
            this.directory = directory;
            this.format = format;
            this.quality = quality;
            this.resolver = resolver;
            // Name has one-second resolution, so a counter suffix keeps tasks created in the same
            // second on different paths.
            String baseName = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            // Three tasks in one second get base, base_1 and base_2; nameCount resets at the next
            // new second.
            if (baseName.equals(lastBaseName)) {
                nameCount++;
                displayName = baseName + "_" + nameCount;
            } else {
                lastBaseName = baseName;
                nameCount = 0;
                displayName = baseName;
            }
            if (format == Bitmap.CompressFormat.JPEG) {
                filePath = directory + File.separator + displayName + ".jpg";
                mimeType = "image/jpeg";
            } else if (format == Bitmap.CompressFormat.PNG) {
                filePath = directory + File.separator + displayName + ".png";
                mimeType = "image/png";
            }
            // Recorded now because doInBackground recycles the bitmap before onPostExecute needs
            // its size.
            byteCount = bitmap.getByteCount();
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }

        @Override
        protected  Uri doInBackground(Void... voids) {
            final Uri[] uri = {null};
            final Bitmap b = bitmap;
            FileOutputStream fos = null;
            boolean saved = false;
            try {
                // The folder, e.g. DCIM/Camera, may not exist yet.
                new File(directory).mkdirs();
                fos = new FileOutputStream(filePath);
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                // Compresses into memory first and copies the bytes to the file only if compress
                // returns true.
                boolean compressed = b.compress(format, quality, outputStream);
                if (compressed) {
                    outputStream.writeTo(fos);
                    fos.flush();
                    fos.close();
                    saved = true;
                } else {
                    Log.e(getTag(),"compress Failed");
                }

            } catch (FileNotFoundException e) {
                e.printStackTrace();

            } catch (IOException e) {
                e.printStackTrace();

            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Recycled whether or not the save succeeded, so callers must not use the bitmap after
            // enqueueImage.
            b.recycle();
            System.gc();
            if (!saved) {
                // A failed write skips the MediaStore insert entirely.
                return null;
            }
            long dateModified = System.currentTimeMillis();
            // Inserted only after the file was written. SIZE receives the saved file's length.
            uri[0]= insertImage(resolver, displayName, format, dateModified,0,(int) new File(filePath).length(),filePath,width,height);
            return  uri[0];
        }



        @Override
        protected void onPostExecute(Uri s) {
            super.onPostExecute(s);

            // uri is null when writing the file or the MediaStore insert failed.
            if (listener != null) {
                listener.onImageSaved(s,mimeType);
            }
            // Only a drop from full to not full notifies, e.g. 40,000,000 minus 20,000,000 leaves
            // 20,000,000, below 20,971,520, so free is reported.
            boolean wasFull = isQueueFull();
            // The bitmap is recycled by now, so the size recorded at construction is used.
            queueBytes -= byteCount;
            if (isQueueFull() != wasFull) {
                notifyQueueFree();
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static Uri insertImage(ContentResolver cr, String name, Bitmap.CompressFormat format, long dateModified,int orientation,int size,String filePath, int w, int h) {
        ContentValues values = new ContentValues(9);
        values.put(MediaStore.Images.Media.TITLE, name);
        if (format == Bitmap.CompressFormat.JPEG) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        } else if (format == Bitmap.CompressFormat.PNG) {
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name + ".png");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        }
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateModified);
        // DATE_TAKEN is in milliseconds and DATE_MODIFIED in seconds, e.g. 5,500 ms becomes 5.
        values.put(MediaStore.Images.Media.DATE_MODIFIED, dateModified / 1000);
        values.put(MediaStore.Images.Media.ORIENTATION, orientation);
        values.put(MediaStore.Images.Media.DATA, filePath);
        values.put(MediaStore.Images.Media.SIZE,size);
        // WIDTH and HEIGHT are only written on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            values.put(MediaStore.Images.Media.WIDTH,w);
            values.put(MediaStore.Images.Media.HEIGHT,h);
        }
        values.put(MediaStore.Images.Media.DESCRIPTION, "Made by Example Studio.");
        Uri url = null;
        // Any Throwable is logged. If the insert succeeded, its URI is still returned even when
        // the thumbnail step fails; a null insert result makes parseId throw, so null is returned.
        try {
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            long id = ContentUris.parseId(url);
            // Fetches the MINI_KIND thumbnail, scales it to 50x50 and stores it as a MICRO_KIND
            // row.
            createThumbnail(cr,MediaStore.Images.Thumbnails.getThumbnail(cr, id, MediaStore.Images.Thumbnails.MINI_KIND, null),
                    id,50f,50f,MediaStore.Images.Thumbnails.MICRO_KIND,format);
        } catch (Throwable th) {
            Log.e(TAG,"Failed to write MediaStore" + th);
        }
        return url;
    }

    public static final Bitmap createThumbnail(ContentResolver cr,Bitmap src, long id, float width, float height,int kind,Bitmap.CompressFormat format) {
        Matrix matrix = new Matrix();
        // Scales each axis independently, e.g. 512x384 uses 50/512 and 50/384, giving 50x50
        // without keeping the aspect ratio.
        matrix.setScale((float) width / src.getWidth(), (float) height / src.getHeight());
        Bitmap thumb = Bitmap.createBitmap(src, 0, 0, src.getWidth(),src.getHeight(), matrix, true);
        ContentValues values = new ContentValues(4);
        values.put(MediaStore.Images.Thumbnails.KIND, kind);
        values.put(MediaStore.Images.Thumbnails.IMAGE_ID, (int) id);
        values.put(MediaStore.Images.Thumbnails.HEIGHT, thumb.getHeight());
        values.put(MediaStore.Images.Thumbnails.WIDTH, thumb.getWidth());
        // Inserts the thumbnail row first, then writes the compressed thumbnail through the stream
        // opened on its URI.
        Uri url = cr.insert(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, values);
        try {
            OutputStream thumbOut = cr.openOutputStream(url);
            // Uses quality 100 in the image's format; any other format writes nothing to the
            // stream.
            if (format == Bitmap.CompressFormat.JPEG) {
                thumb.compress(Bitmap.CompressFormat.JPEG, 100, thumbOut);
            } else if (format == Bitmap.CompressFormat.PNG) {
                thumb.compress(Bitmap.CompressFormat.PNG, 100, thumbOut);
            }
            thumbOut.close();

            return thumb;

        } catch (IOException ex) {
            // Ignore
        }
        // Reached when opening, writing or closing the stream throws IOException.
        return null;
    }
}
