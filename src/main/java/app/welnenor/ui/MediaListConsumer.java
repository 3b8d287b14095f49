package app.welnenor.ui;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

/**
 * 媒体项目更新回调消费者
 */
public class MediaListConsumer implements e.a.c.e_2<a.a.c.q<MediaItem>> {
    public final SortMediaFragment fragment;

    public MediaListConsumer(SortMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(a.a.c.q<MediaItem> baseMediaItemResource) {
        // Reads the adapter at each emission, so it relies on onAttach having created it first.
        SortMediaFragment.getAdapter(fragment).submitItems(baseMediaItemResource);
    }
}
