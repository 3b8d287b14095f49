/*
 * Stores each list of MediaItem from an RxJava stream in the LiveData returned by
 * LocalViewModel.getDateLiveData, replacing the earlier list.
 */
package app.gallery.viewmodel;

import io.reactivex.functions.Consumer;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.List;

public class ImagesLiveDataUpdater implements Consumer<List<MediaItem>> {
    public final LocalViewModel viewModel;

    public ImagesLiveDataUpdater(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(List<MediaItem> images) {
        // Like every LiveData.setValue call, this must run on the main thread.
        LocalViewModel.getDateLiveData(viewModel).setValue(images);
    }
}
