package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.List;

/**
 * Reads and writes image and video rows. Recycled and private items are fetched through separate
 * queries, and the Since and Before variants split the recycled items at a recycled date.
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

    List<ImageItem> getFavoriteImages();

    List<VideoItem> getPrivateVideos();

    List<ImageItem> getImageItems();

    List<VideoItem> getVideoItems();

    List<ImageItem> getPrivateImages();

    List<VideoItem> getFavoriteVideos();

    List<ImageItem> getRecycledImagesBefore(long recycledDate);

    List<VideoItem> getRecycledVideosSince(long recycledDate);

    List<ImageItem> getRecycledImagesSince(long recycledDate);

    List<VideoItem> getRecycledVideosBefore(long recycledDate);
}
