/*
 * Gives an Observable source that reads the favorite images from the view model's repository at
 * subscription, on whichever thread subscribes.
 */
package app.gallery.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.List;

public class FavoriteImagesLoader implements ObservableOnSubscribe<List<ImageItem>> {
    public final LocalViewModel viewModel;

    public FavoriteImagesLoader(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Emits the repository's favorite images once per run, with no date cutoff.
     */
    @Override
    public void subscribe(ObservableEmitter<List<ImageItem>> emitter) {
        // Called once per subscription, with the list as the repository returns it.
        emitter.onNext(LocalViewModel.getRepository(viewModel).getFavoriteImages());
    }
}
