/*
 * Moves media items into an album folder on disk and re-registers them in the media store. For
 * each item not already in the album's bucket, a clone gets the album's bucket and a path under
 * its folder. The file is moved, the old row is deleted and the clone is inserted as a new row. A
 * ReplaceCommand pairing old and new is then put on the repository's queue.
 */
package app.gallery.data;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

public class MoveToAlbumSubscriber implements SingleObserver<Pair<AlbumItem, List<MediaItem>>> {
    public final DataRepository repository;

    public MoveToAlbumSubscriber(DataRepository repository) {
        this.repository = repository;
    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    @Override
    public void onSuccess(Pair<AlbumItem, List<MediaItem>> pair) {
        AlbumItem album = pair.first;
        for (MediaItem item : pair.second) {

            // Items already in the target bucket are skipped, so moving an album onto itself
            // changes nothing.
            if (item.getBucketId() != album.getBucketId()) {
                MediaItem clone = item.clone();
                clone.setBucketId(album.getBucketId());
                clone.setBucketName(album.getBucketName());
                // Only the last path segment of the display name is kept; for folder path "Trips"
                // and display name "a.jpg" the new path is Trips + separator + "a.jpg".
                String newName = album.getFolderPath() + File.separator + FilenameUtils.getName(clone.getDisplayName());
                clone.setData(newName);
                File src = new File(item.getData());
                File dest = new File(clone.getData());
                try {
                    // If the move throws, the catch below runs before the old row is deleted, so
                    // the store and queue are left as they were.
                    FileUtils.moveFile(src, dest);
                    int result = DataRepository.getContentResolver(repository).delete(item.getContentUri(), "_id=?", new String[]{String.valueOf(item.getId())});
                    if (result == -1) Log.e("DataRepository", "RemoteException 2 move2Album : " + item.getData());

                    ContentValues values = clone.toContentValues();
                    // _id and bucket_id are removed so the media store assigns fresh values for
                    // the new row.
                    values.remove("_id");
                    values.remove("bucket_id");
                    Uri uri = DataRepository.getContentResolver(repository).insert(clone.getContentUri(), values);
                    // A null insert result means no new row, so no ReplaceCommand is queued even
                    // though the file has already moved.
                    if (uri != null) {
                        int id = (int) ContentUris.parseId(uri);
                        clone.setMediaId(id);
                        ReplaceCommand<List<MediaItem>> command = new ReplaceCommand<>(
                                Collections.singletonList(item),
                                Collections.singletonList(clone)
                        );
                        DataRepository.getExecutor(repository).enqueue(command);
                    }

                } catch (IOException e) {
                    Log.e("DataRepository", "Failed copy file("+ item.getData() + ") 2  file(" + newName + ")");
                }

            }
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
