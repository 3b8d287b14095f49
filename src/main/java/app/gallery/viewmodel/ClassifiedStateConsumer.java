package app.gallery.viewmodel;

import app.gallery.info.BaseMediaItem;

import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

/**
 * Hands every received resource to liveData through setValue, unchanged; nothing is filtered or
 * converted.
 */
public class ClassifiedStateConsumer implements e.a.c.e_2<a.a.c.q<BaseMediaItem>> {
    public final ClassifiedViewModel viewModel;
    public final a.a.b.v liveData;

    public ClassifiedStateConsumer(ClassifiedViewModel viewModel,
                                   a.a.b.v liveData) {
        this.viewModel = viewModel;
        this.liveData = liveData;
    }

    @Override
    public void accept(a.a.c.q<BaseMediaItem> baseMediaItemResource) {
        liveData.setValue(baseMediaItemResource);
    }
}
