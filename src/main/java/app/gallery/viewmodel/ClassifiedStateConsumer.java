/*
 * Takes each PagedList of BaseMediaItem from an RxJava stream and stores it in the supplied
 * MutableLiveData, so that LiveData's observers always see the latest paged list.
 */
package app.gallery.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PagedList;
import io.reactivex.functions.Consumer;

import app.gallery.info.BaseMediaItem;

import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

public class ClassifiedStateConsumer implements Consumer<PagedList<BaseMediaItem>> {
    public final ClassifiedViewModel viewModel;
    public final MutableLiveData liveData;

    public ClassifiedStateConsumer(ClassifiedViewModel viewModel,
                                   MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void accept(PagedList<BaseMediaItem> baseMediaItemResource) {
        // setValue must be called on the main thread, so the stream feeding this consumer has to
        // deliver on it.
        liveData.setValue(baseMediaItemResource);
    }
}
