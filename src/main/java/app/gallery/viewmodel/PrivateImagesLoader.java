/*
 * Gives an Observable source that reads the private images from the view model's repository at
 * subscription, on whichever thread subscribes.
 */
package app.gallery.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.List;

public class PrivateImagesLoader implements ObservableOnSubscribe<List<ImageItem>> {
    /**
     * The view model whose repository is read on each subscription.
     */
    public final LocalViewModel viewModel;

    public PrivateImagesLoader(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Emits the repository's private images once per run; no cutoff is applied here.
     */
    @Override
    public void subscribe(ObservableEmitter<List<ImageItem>> emitter) {
        // 加载图片。
        emitter.onNext(LocalViewModel.getRepository(viewModel).getPrivateImages());
    }
}
