/*
 * Copies media files into a named album folder under StoragePaths.picturesDir when an upstream
 * Single delivers the album name and the items. Each copied file is inserted into the media store.
 * After the loop, the bucket id assigned to the first inserted item is read back and set on every
 * copied item, and each item is then dispatched to the owner's loader.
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
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * onSubscribe and onError are empty, so an upstream error is dropped.
 */
public class MediaCopyObserver implements SingleObserver<Pair<String, MediaItem[]>> {

    public final DataRepository owner;

    public MediaCopyObserver(DataRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Pair<String, MediaItem[]> pair) {
        // 复制媒体文件
        String albumName = pair.first;
        MediaItem[] mediaItems = pair.second;
        // A null name or array copies nothing.
        if (albumName == null || mediaItems == null)
            return;
        // 已复制并写入媒体库的条目
        List<MediaItem> newMedias = new ArrayList<>();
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
            // 文件复制
            File sourceFile = new File(item.getData());
            File targetFile = new File(newItem.getData());
            // An existing target is never overwritten; that item is logged and skipped.
            if (targetFile.exists()) {
                Log.e("DataRepository", "Skip copy file(" + item.getData() + "), target exists: " + targetPath);
                continue;
            }
            try {
                FileUtils.copyFile(sourceFile, targetFile);
                // 更新到新增队列
                ContentValues values = newItem.toContentValues();
                // The row is inserted without these columns; the new id is parsed from the
                // returned Uri and cast to int.
                values.remove("_id");
                values.remove("bucket_id");
                Uri uri = DataRepository.getContentResolver(owner).insert(newItem.getContentUri(), values);
                if (uri != null) {
                    int id = (int) ContentUris.parseId(uri);
                    newItem.setMediaId(id);
                    newMedias.add(newItem);
                }
            } catch (IOException e) {
                Log.e("DataRepository", "Failed copy file(" + item.getData() + ") 2  file(" + targetPath + ")");
                Log.e("DataRepository", e.getMessage());
            }
        }
        // 将新增队列中的媒体数据应用到媒体库
        if (newMedias.size() > 0) {
            MediaItem media = newMedias.get(0);
            Cursor mediaCursor = null;
            try {
                mediaCursor = DataRepository.getContentResolver(owner)
                    .query(media.getDisplayUri(), new String[] {
                        "bucket_id"}, null,
                        null, null);
                if (mediaCursor != null && mediaCursor.moveToFirst()) {
                    int bucketId = mediaCursor.getInt(0); // bucket_id
                    // 更新bucket_id到media并应用到repository
                    for (MediaItem newMedia : newMedias) {
                        newMedia.setBucketId(bucketId);
                        DataRepository.getLoader(owner).dispatchItem(newMedia);
                    }
                }
            } catch (Exception e) {
                Log.e("DataRepository", e.getMessage());
            } finally {
                // Closed in finally so the cursor is released even when the query or a dispatch
                // throws.
                if (mediaCursor != null) mediaCursor.close();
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
