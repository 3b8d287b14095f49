package app.gallery.data;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.io.File;
import java.util.List;

/**
 * Applies queued commands to the media store through the resolver. Insert, replace and keep
 * commands do nothing here.
 */
public class MediaCommandVisitor implements EditCommandVisitor<List<MediaItem>> {

    public ContentResolver resolver;
    public boolean deleteFiles = true;

    public MediaCommandVisitor(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void visitInsertCommand(List<MediaItem> object) {

    }

    @Override
    public void visitReplace(List<MediaItem> target, List<MediaItem> source) {

    }

    /**
     * Items already recycled are skipped. With deleteFiles off, nothing moves to the recycle bin and
     * only the store row is removed.
     */
    @Override
    public void visitDeleteCommand(List<MediaItem> items) {
        for (MediaItem item : items) {
            if (!item.isRecycled()) {
                if(deleteFiles) item.moveToRecycleBin();
                // A failed move leaves the file where it was, so its row and file stay.
                if(deleteFiles && !item.isRecycled() && new File(item.getData()).exists()) continue;
                item.removeFromStore(resolver);
            }
        }
    }


    @Override
    public void visitKeepCommand(List<MediaItem> items) {

    }


    public void setDeleteFiles(boolean deleteFiles) {
        this.deleteFiles = deleteFiles;
    }

    /**
     * Inserts each item's values again. When the store returns a different id, it is kept as the
     * last id and the bucket id is read back from the new row. A failed query is logged and the
     * old bucket id stays.
     */
    @Override
    public void visitRestore(List<MediaItem> items) {
        for (MediaItem item : items) {
          Uri uri = resolver.insert(item.getContentUri(), item.toContentValues());
           if (uri != null) {
               item.restore();
              int id = (int) ContentUris.parseId(uri);
              if (id != item.getId()) {
                  item.setLastId(id);
                  Cursor c = null;
                  try {
                      c = resolver.query(uri, new String[]{"bucket_id"}, null, null, null);
                      if (c != null && c.moveToFirst()) {
                          item.setBucketId(c.getInt(0));
                      }
                  } catch (Exception e) {
                      Log.e("MediaCommandVisitor", e.getMessage());
                  } finally {
                      if (c != null) {
                          c.close();
                      }
                  }
              }
          }

        }
    }


    /**
     * Each item is moved to the private folder before its store row is removed.
     */
    @Override
    public void updateItems(List<MediaItem> items) {
        for (MediaItem item : items) {
            item.moveToPrivate();
            // A failed move leaves the file where it was, so its row and file stay.
            if (!item.isPrivate() && new File(item.getData()).exists()) continue;
          item.removeFromStore(resolver);
        }
    }

}
