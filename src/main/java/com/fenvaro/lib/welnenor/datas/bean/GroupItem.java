/*
 * Abstract base for groupings of media that keeps one representative MediaItem and parcels the
 * three inherited dates followed by that optional item. Subclasses call super.writeToParcel and
 * the Parcel constructor first, then append their own fields, so this shared prefix must stay in
 * this order.
 */
package com.fenvaro.lib.welnenor.datas.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.gallery.info.BaseMediaItem;

public abstract class GroupItem extends BaseMediaItem implements Cloneable, Parcelable {
    public MediaItem mediaItem;

    public GroupItem(MediaItem mediaItem) {
        // Only the item is stored here; the dates keep whatever BaseMediaItem gives them.
        this.mediaItem = mediaItem;
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
    }

    public MediaItem getMediaItem() {
        return mediaItem;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(dateTaken);
        dest.writeLong(dateAdded);
        dest.writeLong(dateModified);
        // flag telling the reader whether a media item follows
        dest.writeInt(mediaItem != null ? 1 : 0);
        if (mediaItem != null)
            dest.writeParcelable(mediaItem, flags);
    }

    @Override
    public abstract GroupItem clone();

    public GroupItem(GroupItem other) {
        dateTaken = other.dateTaken;
        dateAdded = other.dateAdded;
        dateModified = other.dateModified;
        // Shares the same MediaItem object instead of cloning it.
        mediaItem = other.mediaItem;
    }

    public GroupItem(Parcel in) {
        dateTaken = in.readLong();
        dateAdded = in.readLong();
        dateModified = in.readLong();
        // With a 0 flag mediaItem stays null.
        if (in.readInt() > 0)
            mediaItem = in.readParcelable(MediaItem.class.getClassLoader());
    }
}
