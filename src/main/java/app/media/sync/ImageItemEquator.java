/*
 * Treats two image items as the same when their ids match, in the form of the commons-collections
 * Equator that its sequence comparison accepts.
 */
package app.media.sync;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;

import org.apache.commons.collections4.Equator;

public class ImageItemEquator implements Equator<ImageItem> {
    public final LocalMediaSynchronizer synchronizer;

    public ImageItemEquator(LocalMediaSynchronizer localMediaSynchronizer) {
        this.synchronizer = localMediaSynchronizer;
    }

    @Override
    public int hash(ImageItem imageItem) {
        // Every item gets the same hash, so hashing never tells items apart and only equate
        // decides.
        return 0;
    }

    // Items are equal when their ids match, or when both are null.
    @Override
    public boolean equate(ImageItem first, ImageItem second) {
        boolean equal = true;
        if (first != null && second != null) {
            if (first.getId() != second.getId()) {
                equal = false;
            }

            return equal;
        } else {
            return first == null && second == null;
        }
    }
}
