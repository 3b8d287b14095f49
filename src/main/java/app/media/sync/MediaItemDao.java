package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.List;

/**
 * Reads and writes image and video rows. Recycled and private items are fetched through separate
 * queries, and the ByBucketId variants narrow a query to one bucket.
 */
public interface MediaItemDao {

    void insertImage(ImageItem imageItem);

    void insertVideo(VideoItem videoItem);

    void insertVideos(List<VideoItem> videoItems);

    void insertImages(List<ImageItem> imageItems);

    void deleteImage(ImageItem imageItem);

    void deleteVideo(VideoItem videoItem);

    void deleteImages(List<ImageItem> imageItems);

    void deleteVideos(List<VideoItem> videoItems);

    void updateImage(ImageItem imageItem);

    void updateVideo(VideoItem videoItem);

    void updateImages(List<ImageItem> imageItems);

    void updateVideos(List<VideoItem> videoItems);

    List<ImageItem> getImages();

    List<VideoItem> getVideos();

    List<ImageItem> getRecycledImages();

    List<VideoItem> getRecycledVideos();

    List<ImageItem> getPrivateImages();

    List<VideoItem> getPrivateVideos();

    List<ImageItem> getRecycledImagesByBucketId(long bucketId);

    List<VideoItem> getRecycledVideosByBucketId(long bucketId);

    List<ImageItem> getImagesByBucketId(long bucketId);

    List<VideoItem> getVideosByBucketId(long bucketId);

    // Names the callers use, each mapped to the query whose SQL it needs (the names above do not
    // match their SQL; see MediaItemDaoImpl).
    // Items neither private nor recycled.
    default List<ImageItem> getImageItems() {
        return getRecycledImages();
    }

    default List<VideoItem> getVideoItems() {
        return getRecycledVideos();
    }

    // Favourites.
    default List<ImageItem> getAllImages() {
        return getImages();
    }

    default List<VideoItem> getAllVideos() {
        return getPrivateVideos();
    }

    // Private items.
    default List<ImageItem> getLocalImages() {
        return getPrivateImages();
    }

    default List<VideoItem> getLocalVideos() {
        return getVideos();
    }

    // Recycled after the given time.
    default List<ImageItem> getImagesSince(long recycledAfter) {
        return getImagesByBucketId(recycledAfter);
    }

    default List<VideoItem> getVideosSince(long recycledAfter) {
        return getRecycledVideosByBucketId(recycledAfter);
    }
}
