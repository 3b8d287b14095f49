/*
 * Takes each PagedList of AlbumItem from an RxJava stream and stores it in the supplied
 * MutableLiveData, replacing the previous list for that LiveData's observers.
 */
package app.gallery.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.paging.PagedList;
import io.reactivex.functions.Consumer;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

public class AlbumListConsumer implements Consumer<PagedList<AlbumItem>> {
    public final ClassifiedViewModel viewModel;
    public final MutableLiveData liveData;

    public AlbumListConsumer(ClassifiedViewModel viewModel,
                             MutableLiveData liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void accept(PagedList<AlbumItem> albumItemResource) {
        // LiveData.setValue must be called on the main thread, so the stream must deliver here on
        // that thread.
        liveData.setValue(albumItemResource);
    }
}
