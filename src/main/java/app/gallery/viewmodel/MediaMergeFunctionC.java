/*
 * Joins an image list and a video list, sorts the combined list descending by MediaItem's
 * compareTo, and returns it. With a non-null pair, it also sends the located index of pair.first
 * to pair.second as an IntListener.
 */
package app.gallery.viewmodel;

import io.reactivex.functions.BiFunction;

import android.support.v4.util.Pair;

import app.gallery.data.IntListener;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MediaMergeFunctionC implements BiFunction<List<ImageItem>, List<VideoItem>, List<MediaItem>> {
    public final LocalViewModel viewModel;
    public final Pair pair;

    public MediaMergeFunctionC(LocalViewModel viewModel, Pair pair) {
        this.viewModel = viewModel;
        this.pair = pair;
    }

    @Override
    public List<MediaItem> apply(List<ImageItem> imageItems, List<VideoItem> videoItems) {
        List result = new ArrayList<>();
        result.addAll(imageItems);
        result.addAll(videoItems);
        // binarySearch below relies on the list being sorted by an equivalent comparator, which is
        // why both use the reversed order.
        Collections.sort(result, new MediaDateComparatorE(this));

        if (pair != null) {
            int index = Collections.binarySearch(result, (MediaItem) pair.first, new MediaDateComparatorF(this));
            // Any miss, which is a negative insertion point, collapses to 0, so the listener gets
            // the top position when the item is absent.
            if (index < 0) index = 0;
            ((IntListener) pair.second).onProgress(index);
        }

        return result;
    }
}
