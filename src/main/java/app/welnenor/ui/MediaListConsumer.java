/*
 * Receives each paged list from the sort fragment's subscription and hands it to the fragment's
 * grid adapter, which then shows those items.
 */
package app.welnenor.ui;

import android.arch.paging.PagedList;

import io.reactivex.functions.Consumer;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

/**
 * 媒体项目更新回调消费者
 */
public class MediaListConsumer implements Consumer<PagedList<MediaItem>> {
    public final SortMediaFragment fragment;

    public MediaListConsumer(SortMediaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(PagedList<MediaItem> baseMediaItemResource) {
        SortMediaFragment.getAdapter(fragment).submitList(baseMediaItemResource);
    }
}
