/*
 * Acts as the zip function of a sync job. Once both media queries have emitted, it walks the image
 * and video cursors together, holding at most one pending item per side, and reports each readable
 * row to the job's MediaChangeListener after an onStart call. Of a pending pair, the item that
 * compareTo ranks higher goes first. It closes both cursors and always returns success, which
 * SyncCompleteAction consumes next.
 */
package app.gallery.data;

import io.reactivex.functions.BiFunction;

import android.database.Cursor;
import android.util.Log;

import androidx.work.ListenableWorker;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

/**
 * 作为归并排序的过程。
 */
public class CursorMerger implements BiFunction<ValueHolder<Cursor>, ValueHolder<Cursor>, ListenableWorker.Result> {
    public final MediaStoreSynchro.SyncJob job;

    public CursorMerger(MediaStoreSynchro.SyncJob job) {
        this.job = job;
    }

    @Override
    public ListenableWorker.Result apply(ValueHolder<Cursor> imageValueHolders, ValueHolder<Cursor> videoValueHolders) {
        MediaChangeListener mediaListener = job.listener;
        if (mediaListener != null) {
            mediaListener.onStart();
        }

        Cursor imageCursor = imageValueHolders.getValue();
        Cursor videoCursor = videoValueHolders.getValue();
        // A null or empty cursor is only logged here, and the loop then skips that side through
        // its null and isAfterLast checks.
        if (imageCursor == null || !imageCursor.moveToFirst()) {
            Log.w("MediaStoreSynchro", "Query ImageTable failed!");
        }
        if (videoCursor == null || !videoCursor.moveToFirst()) {
            Log.w("MediaStoreSynchro", "Query VideoTable failed!");
        }

        MediaItem imageItem = null;
        VideoItem videoItem = null;
        // Example: images A and B, video X. Pass 1 reads A and X; if A.compareTo(X) > 0 it reports
        // A and keeps X. Pass 2 reads only B and compares it with the held X.
        do {
            if (imageCursor != null && !imageCursor.isAfterLast() && imageItem == null) {
                try {
                    imageItem = ImageItem.fromCursor(imageCursor);
                } catch (IllegalStateException e) {
                    // A row that fails to parse is skipped: finally still advances the cursor, and
                    // continue jumps to the loop condition, so the video side is not read in this
                    // pass.
                    Log.e("MediaStoreSynchro", e.getMessage());
                    continue;
                } finally {
                    imageCursor.moveToNext();
                }
            }

            if (videoCursor != null && !videoCursor.isAfterLast() && videoItem == null) {
                try {
                    videoItem = VideoItem.fromCursor(videoCursor);
                } catch (IllegalStateException e) {
                    Log.e("MediaStoreSynchro", e.getMessage());
                    // The same skip applies to a bad video row, and an image already pending waits
                    // for the next pass.
                    continue;
                } finally {
                    videoCursor.moveToNext();
                }
            }

            if (imageItem != null && videoItem != null) {
                int v = imageItem.compareTo(videoItem);
                if (v > 0) {
                    mediaListener = job.listener;
                    if (mediaListener != null) {
                        mediaListener.onItemAdded(imageItem);
                    }
                    imageItem = null;
                } else if (v == 0) {
                    // Equal rank reports both items, image first, and clears both sides.
                    mediaListener = job.listener;
                    if (mediaListener != null) {
                        mediaListener.onItemAdded(imageItem);
                        job.listener.onItemAdded(videoItem);
                    }
                    imageItem = null;
                    videoItem = null;
                } else {
                    mediaListener = job.listener;
                    if (mediaListener != null) {
                        mediaListener.onItemAdded(videoItem);
                    }
                    videoItem = null;
                }
            } else if (imageItem != null) {
                // Once one side is exhausted or has nothing pending, the other side is drained one
                // item per pass.
                mediaListener = job.listener;
                if (mediaListener != null) {
                    mediaListener.onItemAdded(imageItem);
                }
                imageItem = null;
            } else if (videoItem != null) {
                mediaListener = job.listener;
                if (mediaListener != null) {
                    mediaListener.onItemAdded(videoItem);
                }
                videoItem = null;
            }
        } while ((imageCursor != null && !imageCursor.isAfterLast()) || (videoCursor != null && !videoCursor.isAfterLast())
                || imageItem != null || videoItem != null);

        // The cursors are closed here rather than by the sources that opened them.
        if (imageCursor != null) {
            imageCursor.close();
        }
        if (videoCursor != null) {
            videoCursor.close();
        }
        return ListenableWorker.Result.success();
    }
}
