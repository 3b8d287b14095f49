package app.gallery.viewmodel;

import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.List;

public class AllVideosLoader implements e.a.f_2<List<VideoItem>> {
    public final LocalViewModel viewModel;

    public AllVideosLoader(LocalViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Emits every video from the repository once per run, with no date cutoff.
     */
    @Override
    public void a(e.a.e_2<List<VideoItem>> emitter) {
        // 加载视频。
        emitter.onNext(LocalViewModel.getRepository(viewModel).getAllVideos());
    }
}
