/*
 * Copies media files into an existing album when an upstream Single delivers the album and its
 * items. Each copied file is inserted into the media store through the owner's content resolver.
 * The resulting item, with its new id, is then dispatched to the owner's loader.
 */
package app.gallery.data;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.util.Log;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * onSubscribe and onError do nothing, so an upstream error copies nothing and is not logged.
 */
public class AlbumCopyObserver implements SingleObserver<Pair<AlbumItem, List<MediaItem>>> {

    public final DataRepository owner;

    public AlbumCopyObserver(DataRepository owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(Pair<AlbumItem, List<MediaItem>> listPair) {
        // 复制媒体文件
        AlbumItem albumItem = listPair.first;
        for (MediaItem item : listPair.second) {
            // 不会复制到自己
            if (item.getBucketId() == albumItem.getBucketId())
                continue;
            // 克隆媒体数据
            MediaItem newItem = (MediaItem) item.clone();
            newItem.setBucketId(albumItem.getBucketId());
            newItem.setBucketName(albumItem.getBucketName());
            // 路径信息
            String targetPath = albumItem.getFolderPath()
                + File.separator
                + FilenameUtils.getName(newItem.getDisplayName());
            newItem.setData(targetPath);
            // 文件复制
            File sourceFile = new File(item.getData());
            File targetFile = new File(newItem.getData());
            // An existing target is never overwritten; the item is logged and skipped.
            if (targetFile.exists()) {
                Log.e("DataRepository", "Skip copy file(" + item.getData() + "), target exists: " + targetPath);
                continue;
            }
            try {
                FileUtils.copyFile(sourceFile, targetFile);
                // 更新ContentResolver和数据库
                ContentValues values = newItem.toContentValues();
                // The row is inserted without these two columns; the new id is read back from the
                // returned Uri.
                values.remove("_id");
                values.remove("bucket_id");
                Uri uri = DataRepository.getContentResolver(owner).insert(newItem.getContentUri(), values);
                // If insert returns null, the copied file stays on disk but nothing is dispatched.
                if (uri != null) {
                    int id = (int) ContentUris.parseId(uri);
                    newItem.setMediaId(id);
                    DataRepository.getLoader(owner).dispatchItem(newItem);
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
