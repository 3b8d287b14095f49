/*
 * Gives an Observable source that reads the favorite videos from the view model's repository at
 * subscription, on whichever thread subscribes.
 */
package app.gallery.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.List;

public class FavoriteVideosLoader implements ObservableOnSubscribe<List<VideoItem>> {
    /**
     * The view model whose repository is read on each subscription.
     */
    public final LocalViewModel viewModel;

    public FavoriteVideosLoader(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Emits the repository's favorite videos once per run, with no date cutoff.
     */
    @Override
    public void subscribe(ObservableEmitter<List<VideoItem>> emitter) {
        // 加载视频。
        emitter.onNext(LocalViewModel.getRepository(viewModel).getFavoriteVideos());
    }
}
