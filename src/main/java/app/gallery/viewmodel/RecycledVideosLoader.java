/*
 * Gives an Observable source that asks the view model's repository for recycled videos, limited by
 * a cutoff passed into the repository query.
 */
package app.gallery.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import app.gallery.util.TimeFormats;

import java.util.List;

public class RecycledVideosLoader implements ObservableOnSubscribe<List<VideoItem>> {
    /**
     * The view model whose repository is read on each subscription, together with a fresh cutoff.
     */
    public final LocalViewModel viewModel;

    public RecycledVideosLoader(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Emits videos recycled since 15 days before now; the cutoff is computed again on every run.
     */
    @Override
    public void subscribe(ObservableEmitter<List<VideoItem>> emitter) {
        emitter.onNext(LocalViewModel.getRepository(viewModel)
                .getRecycledVideosSince(TimeFormats.daysAgoMillis(15)));
    }
}
