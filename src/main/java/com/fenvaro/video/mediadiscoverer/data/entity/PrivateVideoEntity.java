package com.fenvaro.video.mediadiscoverer.data.entity;

public class PrivateVideoEntity extends VideoEntity {

    public PrivateVideoEntity() {
    }

    /**
     * Copies every field except videoId, privatePath and isPrivate, which stay 0, null and false. The
     * copy still equals the source through the copied filePath.
     */
    public PrivateVideoEntity(VideoEntity video) {
        this.setFolderId(video.getFolderId());
        this.setVideoSize(video.getVideoSize());
        this.setDateModified(video.getDateModified());
        this.setDuration(video.getDuration());
        this.setLastWatchTime(video.getLastWatchTime());
        this.setLastWatchProgress(video.getLastWatchProgress());
        this.setVideoWidth(video.getVideoWidth());
        this.setVideoHeight(video.getVideoHeight());
        this.setAudioTrack(video.getAudioTrack());
        this.setAudioTrackIndex(video.getAudioTrackIndex());
        this.setRetryCount(video.getRetryCount());
        this.setPlayCount(video.getPlayCount());
        this.setTitle(video.getTitle());
        this.setThumbnailPath(video.getThumbnailPath());
        this.setFilePath(video.getFilePath());
        this.setFolderPath(video.getFolderPath());
    }

}
