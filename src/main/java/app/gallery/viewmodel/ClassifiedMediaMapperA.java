/*
 * Identity mapping used as an android.arch Function. apply casts its argument to MediaItem and
 * returns that same object unchanged.
 */
package app.gallery.viewmodel;

import android.arch.core.util.Function;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

public class ClassifiedMediaMapperA implements Function {
    public final ClassifiedViewModel viewModel;

    public ClassifiedMediaMapperA(ClassifiedViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object o) {
        // An argument that isn't a MediaItem throws ClassCastException here. A null argument
        // passes through as null.
        MediaItem mediaItem = (MediaItem) o;
        return mapItem(mediaItem);
    }

    public MediaItem mapItem(MediaItem mediaItem) {
        return mediaItem;
    }
}
