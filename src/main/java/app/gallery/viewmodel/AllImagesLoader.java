package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.List;

public class AllImagesLoader implements e.a.f_2<List<ImageItem>> {
    public final LocalViewModel viewModel;

    public AllImagesLoader(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Emits every image from the repository once per run, with no date cutoff.
     */
    @Override
    public void a(e.a.e_2<List<ImageItem>> emitter) {
        emitter.onNext(LocalViewModel.getRepository(viewModel).getAllImages());
    }
}
