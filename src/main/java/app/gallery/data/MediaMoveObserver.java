/*
 * Moves media files into a named album folder under StoragePaths.picturesDir when an upstream
 * Single delivers the name and the items. For each item, the file is moved, the old media-store
 * row is deleted and a new one inserted, and the new row's bucket id is read back. A
 * ReplaceCommand that swaps the old item for the new one is then enqueued through the owner's
 * executor.
 */
package app.gallery.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import app.gallery.util.StoragePaths;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * onSubscribe and onError are empty, so an upstream error is dropped.
 */
public class MediaMoveObserver implements SingleObserver<Pair<String, MediaItem[]>> {

    public final DataRepository owner;

    public MediaMoveObserver(DataRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Pair<String, MediaItem[]> pair) {
        // 移动媒体文件
        if (pair == null || pair.first == null || pair.second == null)
            return;
        String albumName = pair.first;
        MediaItem[] mediaItems = pair.second;
        for (MediaItem item : mediaItems) {
            // 克隆媒体数据
            MediaItem newItem = (MediaItem) item.clone();
            newItem.setBucketName(albumName);
            // 路径信息
            String targetPath = StoragePaths.picturesDir
                + File.separator
                + albumName
                + File.separator
                + FilenameUtils.getName(newItem.getDisplayName());
            newItem.setData(targetPath);
            // 文件移动
            File sourceFile = new File(item.getData());
            File targetFile = new File(newItem.getData());
            try {
                // When the target already exists, commons-io moveFile throws FileExistsException,
                // an IOException, so the item is logged at the outer catch and its file stays
                // where it was.
                FileUtils.moveFile(sourceFile, targetFile);
                // 更新ContentResolver和数据库
                int result = DataRepository.getContentResolver(owner)
                    .delete(item.getContentUri(),
                        "_id=?",
                        new String[] {
                            String.valueOf(item.getId())
                        });
                // The insert below runs whatever the delete returned.
                if (result == -1)
                    Log.e("DataRepository", "RemoteException 2 move2Album : " + item.getData());

                ContentValues values = newItem.toContentValues();
                values.remove("_id");
                values.remove("bucket_id");
                Uri uri = DataRepository.getContentResolver(owner).insert(newItem.getContentUri(), values);
                if (uri != null) {
                    int id = (int) ContentUris.parseId(uri);
                    newItem.setMediaId(id);
                }
                // 更新media并应用到repository
                Cursor mediaCursor = null;
                try {
                    mediaCursor = DataRepository.getContentResolver(owner)
                        .query(newItem.getDisplayUri(), new String[] {
                                "bucket_id"}, null,
                            null, null);
                    // The ReplaceCommand is enqueued only when the bucket id is read; an empty
                    // cursor or an exception leaves the file moved, but no command is enqueued.
                    if (mediaCursor != null && mediaCursor.moveToFirst()) {
                        int bucketId = mediaCursor.getInt(0); // bucket_id
                        // 更新bucket_id到media并应用到repository
                        newItem.setBucketId(bucketId);

                        List<MediaItem> source = Collections.singletonList(item);
                        List<MediaItem> target = Collections.singletonList(newItem);
                        // Source and target are one-element lists, so there is one command per
                        // moved item.
                        ReplaceCommand command = new ReplaceCommand(source, target);
                        DataRepository.getExecutor(owner).enqueueReplace(command);
                    }
                } catch (Exception e) {
                    Log.e("DataRepository", e.getMessage());
                } finally {
                    // Closed in finally, so the cursor is released on every path through the
                    // query.
                    if (mediaCursor != null) mediaCursor.close();
                }
            } catch (IOException e) {
                Log.e("DataRepository", "Failed copy file(" + item.getData() + ") 2  file(" + targetPath + ")");
            }
        }
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
