/*
 * Holds one media source (path, URL, URI, asset descriptor, file descriptor, headers or a type
 * code) and moves it between components as a Parcelable. Only path, url, uri, assetFileDescriptor
 * and sourceType cross a Parcel. headers and fileDescriptor are never written, so a copy read back
 * from a Parcel has them null.
 */
package com.fenvaro.coplayer.entity;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import lib.media.player.entity.DataSourceCreator;

import java.io.FileDescriptor;
import java.util.HashMap;

public class DataSource implements Parcelable{
    public String path;
    public String url;
    public AssetFileDescriptor assetFileDescriptor;
    public HashMap<String , String > headers;
    public FileDescriptor fileDescriptor;
    /**
     * Plain code set through setSourceType; it is 0 until set.
     */
    public int sourceType;
    public Uri uri;

    public DataSource() {
    }

    public void setPath(String path) {
        this.path = path;
    }

    public DataSource(String url) {
        this.url = url;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored on the other.
     */
    public DataSource(Parcel in) {
        path = in.readString();
        url = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        assetFileDescriptor = in.readParcelable(AssetFileDescriptor.class.getClassLoader());
        sourceType = in.readInt();
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public String getUrl() {
        return url;
    }

    public String getPath() {
        return path;
    }

    public FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public AssetFileDescriptor getAssetFileDescriptor() {
        return assetFileDescriptor;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public int getSourceType() {
        return sourceType;
    }

    public static final Creator<DataSource> CREATOR = new DataSourceCreator();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order path, url, uri, assetFileDescriptor, sourceType is the order the Parcel
        // constructor reads back.
        dest.writeString(path);
        dest.writeString(url);
        dest.writeParcelable(uri , flags);
        dest.writeParcelable(assetFileDescriptor, flags);
        dest.writeInt(sourceType);
    }
}
