package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

/**
 * Hands every received resource to liveData through setValue, unchanged; nothing is filtered or
 * converted.
 */
public class AlbumListConsumer implements e.a.c.e_2<a.a.c.q<AlbumItem>> {
    public final ClassifiedViewModel viewModel;
    public final a.a.b.v liveData;

    public AlbumListConsumer(ClassifiedViewModel viewModel,
                             a.a.b.v liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void accept(a.a.c.q<AlbumItem> albumItemResource) {
        liveData.setValue(albumItemResource);
    }
}
