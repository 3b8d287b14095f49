/*
 * Serves the app's video, folder and private-video data to the UI by handing each request to a
 * shared MediaRepository and returning its LiveData. Most requests use a pair of fields. A setter
 * writes a MutableLiveData trigger, and Transformations.switchMap turns each new trigger value
 * into a fresh repository call, dropping the previous source. Requests that need two arguments are
 * packed into a one-entry map or sparse array and unpacked inside the switchMap lambda. Other
 * methods skip the triggers and return the repository's LiveData directly. The nested factory
 * builds the model for ViewModelProvider.
 */
package com.fenvaro.video.mediadiscoverer.viewmodel;

import android.Manifest;
import android.app.Application;
import android.arch.lifecycle.AndroidViewModel;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresPermission;
import android.support.v4.util.LongSparseArray;
import android.text.TextUtils;

import c.f.e.data.ReservedHolder;
import app.media.repository.MediaRepository;

import com.fenvaro.video.mediadiscoverer.data.entity.FolderEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaViewModel extends AndroidViewModel {

    /**
     * Set once in the constructor from MediaRepository.getInstance; every switchMap lambda and
     * direct method delegates to this instance.
     */
    public MediaRepository repository;

    /**
     * Holds Void, so refresh() posts null; setValue still counts as a new value, so each call
     * re-runs scanVideos and replaces the previous scan's LiveData.
     */
    public final MutableLiveData<Void> refreshTrigger;
    public final LiveData<Boolean> refreshing;
    public final MutableLiveData<String> sortOrderTrigger;
    public final LiveData<List<VideoEntity>> sortedVideos;
    public final MutableLiveData<LongSparseArray<String>> pathByIdTrigger;
    public final LiveData<List<VideoEntity>> videosByPathId;

    /**
     * Expects one entry mapping the new display name to the video to rename.
     */
    public final MutableLiveData<Map<String, VideoEntity>> entityTrigger;
    public final LiveData<Boolean> entityUpdated;
    public final MutableLiveData<List<VideoEntity>> videoListTrigger;
    public final LiveData<Boolean> videoListUpdated;

    public final MutableLiveData<Map<String, String>> sortPairTrigger;
    public final LiveData<List<VideoEntity>> sortedPairVideos;

    public final MutableLiveData<String> folderSortTrigger;
    public final LiveData<List<FolderEntity>> sortedFolders;
    public final MutableLiveData<Map<String, String>> folderSortPairTrigger;
    public final LiveData<List<FolderWithVideoEntity>> foldersWithVideos;
    public final MutableLiveData<Map<String, FolderEntity>> folderEntityTrigger;
    public final LiveData<Boolean> folderUpdated;

    public final MutableLiveData<List<FolderEntity>> folderListTrigger;
    public final LiveData<Boolean> folderListUpdated;

    /**
     * The input is a Bitmap, but the result is a String from repository.saveScreenshot.
     */
    public final MutableLiveData<Bitmap> thumbnailTrigger;
    public final LiveData<String> thumbnail;


    public final MutableLiveData<Void> privateTrigger;
    public final LiveData<Boolean> privateVideosLoaded;

    public final MutableLiveData<Map<VideoEntity, Boolean>> privacyTrigger;
    public final LiveData<Boolean> privacyUpdated;

    public final MutableLiveData<String> privateFolderTrigger;
    public final LiveData<List<PrivateVideoEntity>> privateVideos;


    // The holder is not used; this only delegates to the single-argument constructor.
    public MediaViewModel(Application application, ReservedHolder holder) {
        this(application);
    }

    /**
     * Every switchMap below is built here. The lambdas run only when their trigger gets a value
     * while the result is observed, so nothing is queried at construction.
     */
    public MediaViewModel(@NonNull Application application) {
        super(application);
        repository = MediaRepository.getInstance(application);

        refreshTrigger = new MutableLiveData<>();
        refreshing = Transformations.switchMap(refreshTrigger, (voidInput) -> repository.scanVideos());

        sortOrderTrigger = new MutableLiveData<>();
        sortedVideos = Transformations.switchMap(sortOrderTrigger, (order) -> {
            // A null or empty order falls back to the MediaStore date-modified column descending,
            // so setSortOrder("") lists the newest videos first.
            String sortOrder = TextUtils.isEmpty(order) ? MediaStore.Video.Media.DATE_MODIFIED + " DESC" : order;
            return repository.getVideos(sortOrder);
        });

        pathByIdTrigger = new MutableLiveData<>();
        videosByPathId = Transformations.switchMap(pathByIdTrigger, (pathIdMap) -> {
            // The loop keeps the last entry of the array. setPathById always stores exactly one,
            // so that entry is used. With an empty array, folderId stays 0 and folderPath stays
            // empty.
            long folderId = 0;
            String folderPath = "";
            for (int i = 0; i < pathIdMap.size(); ++i) {
                folderId = pathIdMap.keyAt(i);
                folderPath = pathIdMap.valueAt(i);
            }

            return repository.getVideosInFolder(folderId, folderPath);
        });

        entityTrigger = new MutableLiveData<>();
        entityUpdated = Transformations.switchMap(entityTrigger, (renameMap) -> {
            String newName = null;
            VideoEntity videoEntity = null;
            // Only the last entry seen survives the loop. With more than one entry, the chosen
            // pair depends on the map's iteration order. An empty map passes null for both the
            // name and the entity.
            for (Map.Entry<String, VideoEntity> entry : renameMap.entrySet()) {
                newName = entry.getKey();
                videoEntity = entry.getValue();
            }

            return repository.renameVideo(videoEntity, newName);
        });
        videoListTrigger = new MutableLiveData<>();
        videoListUpdated = Transformations.switchMap(videoListTrigger, videoList -> repository.deleteVideoFiles(videoList));

        sortPairTrigger = new MutableLiveData<>();
        sortedPairVideos = Transformations.switchMap(sortPairTrigger, (pair) -> {
            String bucketId = null;
            String order = null;
            // The key is the bucket id and the value is the sort order, matching how setSortPair
            // fills the map. The order falls back to date-modified descending below, but bucketId
            // is passed on as given.
            for (Map.Entry<String, String> entry : pair.entrySet()) {
                bucketId = entry.getKey();
                order = entry.getValue();
            }

            String sortOrder = TextUtils.isEmpty(order) ? MediaStore.Video.Media.DATE_MODIFIED + " DESC" : order;
            return repository.searchVideos(bucketId, sortOrder);
        });

        folderSortTrigger = new MutableLiveData<>();
        sortedFolders = Transformations.switchMap(folderSortTrigger, (order) -> {
            String sortOrder = TextUtils.isEmpty(order) ? MediaStore.Video.Media.DATE_MODIFIED + " DESC" : order;
            return repository.getFolders(sortOrder);
        });

        folderSortPairTrigger = new MutableLiveData<>();
        foldersWithVideos = Transformations.switchMap(folderSortPairTrigger, (pair) -> {
            String folderSortOrder = null;
            String videoSortOrder = null;
            // The key carries the folder order and the value carries the video order. Each one
            // that is empty gets its own date-modified descending default.
            for (Map.Entry<String, String> entry : pair.entrySet()) {
                folderSortOrder = entry.getKey();
                videoSortOrder = entry.getValue();
            }

            folderSortOrder = TextUtils.isEmpty(folderSortOrder) ? MediaStore.Video.Media.DATE_MODIFIED + " DESC" : folderSortOrder;
            videoSortOrder = TextUtils.isEmpty(videoSortOrder) ? MediaStore.Video.Media.DATE_MODIFIED + " DESC" : videoSortOrder;
            return repository.getFoldersWithVideos(folderSortOrder, videoSortOrder);
        });

        folderEntityTrigger = new MutableLiveData<>();
        folderUpdated = Transformations.switchMap(folderEntityTrigger, (renameMap) -> {
            String newName = null;
            FolderEntity folderEntity = null;
            // Same unpacking as the video rename: the key is the new name and the value is the
            // folder.
            for (Map.Entry<String, FolderEntity> entry : renameMap.entrySet()) {
                newName = entry.getKey();
                folderEntity = entry.getValue();
            }

            return repository.renameFolder(folderEntity, newName);
        });
        folderListTrigger = new MutableLiveData<>();
        folderListUpdated = Transformations.switchMap(folderListTrigger, folderList -> repository.deleteFolders(folderList));

        thumbnailTrigger = new MutableLiveData<>();
        thumbnail = Transformations.switchMap(thumbnailTrigger, bitmap -> repository.saveScreenshot(bitmap));

        privateTrigger = new MutableLiveData<>();
        // Each value set on privateTrigger re-runs loadPrivateVideos and emits its Boolean result.
        privateVideosLoaded = Transformations.switchMap(privateTrigger, (voidInput) -> repository.loadPrivateVideos());


        privacyTrigger = new MutableLiveData<>();
        privacyUpdated = Transformations.switchMap(privacyTrigger, (privacyMap) -> {
            VideoEntity applyToEntity = null;
            boolean privacy = false;
            // The key is the video and the value is the target privacy flag passed to moveVideo.
            for (Map.Entry<VideoEntity, Boolean> entry : privacyMap.entrySet()) {
                applyToEntity = entry.getKey();
                privacy = entry.getValue();
            }

            return repository.moveVideo(applyToEntity, privacy);
        });

        privateFolderTrigger = new MutableLiveData<>();
        // The folder name goes to getPrivateVideos unchanged, including null or empty values.
        privateVideos = Transformations.switchMap(privateFolderTrigger, (folderName) -> repository.getPrivateVideos(folderName));
    }

    public void refresh() {
        refreshTrigger.setValue(null);
    }

    public void setSortOrder(String sortOrder) {
        sortOrderTrigger.setValue(sortOrder);
    }

    public LiveData<List<VideoEntity>> getVideosByPathId() {
        return videosByPathId;
    }

    public LiveData<List<VideoEntity>> getSortedVideos() {
        return sortedVideos;
    }

    public LiveData<Boolean> getRefreshing() {
        return refreshing;
    }

    /**
     * Calls the repository directly and returns a new LiveData on every call, independent of
     * videosByPathId and its trigger.
     */
    public LiveData<List<VideoEntity>> loadVideos(long folderId, String folderPath) {
        return repository.getVideosInFolder(folderId, folderPath);
    }

    /**
     * Packs both arguments into a one-entry LongSparseArray, the shape the videosByPathId lambda
     * unpacks.
     */
    public void setPathById(long folderId, String folderPath) {
        LongSparseArray<String> pathIdMap = new LongSparseArray<>(1);
        pathIdMap.put(folderId, folderPath);
        pathByIdTrigger.setValue(pathIdMap);
    }

    /**
     * Goes straight to renameVideo without touching entityTrigger, so entityUpdated does not emit
     * for renames made here.
     */
    public LiveData<Boolean> updateVideoEntry(@NonNull VideoEntity videoEntity, @NonNull String newDisplayName) {
        return repository.renameVideo(videoEntity, newDisplayName);
    }

    /**
     * Wraps one entity in a list and routes it through updateVideoList, which forwards to
     * repository.deleteVideoFiles.
     */
    public LiveData<Boolean> updateVideo(@NonNull VideoEntity videoEntity) {
        List<VideoEntity> videoList = new ArrayList<>(1);
        videoList.add(videoEntity);
        return updateVideoList(videoList);
    }

    public LiveData<Boolean> updateVideoList(@NonNull List<VideoEntity> videoList) {
        return repository.deleteVideoFiles(videoList);
    }


    /**
     * The single-item form of removeVideos, which forwards to repository.hideVideos rather than
     * deleteVideoFiles.
     */
    public LiveData<Boolean> removeVideo(@NonNull VideoEntity videoEntity) {
        List<VideoEntity> videoList = new ArrayList<>(1);
        videoList.add(videoEntity);
        return removeVideos(videoList);
    }

    public LiveData<Boolean> removeVideos(@NonNull List<VideoEntity> videoList) {
        return repository.hideVideos(videoList);
    }

    /**
     * Forwards the varargs array to updateVideos and returns nothing, so the caller gets no
     * completion signal.
     */
    public void saveVideos(VideoEntity... videos) {
        repository.updateVideos(videos);
    }

    /**
     * Builds the bucket-id-to-order map read by sortedPairVideos. Calling it again replaces the
     * previous search source.
     */
    public void setSortPair(String bucketId, String order) {
        Map<String, String> pair = new HashMap<>(1);
        pair.put(bucketId, order);
        sortPairTrigger.setValue(pair);
    }

    public LiveData<List<VideoEntity>> getSortedPairVideos() {
        return sortedPairVideos;
    }

    /**
     * The folder sort becomes the map key and the video sort the value. Both may be null and are
     * defaulted in the lambda.
     */
    public void setFolderSortPair(String folderSort, String videoSort) {
        Map<String, String> pair = new HashMap<>(1);
        pair.put(folderSort, videoSort);
        folderSortPairTrigger.setValue(pair);
    }


    public LiveData<List<FolderWithVideoEntity>> getFoldersWithVideos() {
        return foldersWithVideos;
    }

    public LiveData<Boolean> updateFolder(@NonNull FolderEntity folderEntity, @NonNull String newName) {
        return repository.renameFolder(folderEntity, newName);
    }

    /**
     * Forwards the list to deleteFolders directly, bypassing folderListTrigger, so
     * folderListUpdated is not notified.
     */
    public LiveData<Boolean> updateFolders(List<FolderEntity> folders) {
        return repository.deleteFolders(folders);
    }

    /**
     * Each bitmap set here triggers saveScreenshot, and the thumbnail LiveData emits the String it
     * returns.
     */
    public void setThumbnail(Bitmap bitmap) {
        thumbnailTrigger.setValue(bitmap);
    }

    public LiveData<String> getThumbnail() {
        return thumbnail;
    }

    public void setPrivateFolder(String folderName) {
        privateFolderTrigger.setValue(folderName);
    }

    public LiveData<List<PrivateVideoEntity>> getPrivateVideos() {
        return privateVideos;
    }


    /**
     * Tooling expects callers to hold both external-storage permissions before calling. The flag
     * passes unchanged to moveVideo.
     */
    @RequiresPermission(allOf = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})
    public LiveData<Boolean> updatePrivacy(VideoEntity videoEntity, boolean privacy) {
        return repository.moveVideo(videoEntity, privacy);
    }


    /**
     * Passes the private entities as a varargs array to updatePrivateVideos, with no result
     * returned.
     */
    public void restoreVideos(PrivateVideoEntity... restoreEntities) {
        repository.updatePrivateVideos(restoreEntities);
    }


    /**
     * A factory for building the model with an Application through ViewModelProvider.
     */
    public static class MediaViewModelFactory extends ViewModelProvider.AndroidViewModelFactory {

        @NonNull
        public Application application;

        public MediaViewModelFactory(@NonNull Application application) {
            super(application);
            // Kept in its own field because create needs the Application to build the model.
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Ignores modelClass and always builds a MediaViewModel. It passes null for the
            // holder, which the two-argument constructor ignores. Requesting any other ViewModel
            // class fails with a ClassCastException where the caller uses the unchecked cast.
            return (T) new MediaViewModel(application, null);
        }
    }
}
