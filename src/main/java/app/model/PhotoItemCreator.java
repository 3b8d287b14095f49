/*
 * Parcelable creator that rebuilds PhotoItem objects from a Parcel through PhotoItem's
 * two-argument constructor and allocates typed arrays.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kx.photo.editor.effect.models.PhotoItem;

public final class PhotoItemCreator implements Parcelable.Creator<PhotoItem> {
  @Override
  public PhotoItem createFromParcel(Parcel source) {
    return new PhotoItem(source, null);
  }

  @Override
  public PhotoItem[] newArray(int size) {
    return new PhotoItem[size];
  }
}
