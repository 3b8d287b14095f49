/*
 * Maps the timeline fragment's shared element name back to the thumbnail view of the matching grid
 * cell, so the transition is tied to that item's thumbnail.
 */
package app.welnenor.ui;

import android.support.v4.app.SharedElementCallback;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.gallery.adapter.BaseMediaAdapter;

import java.util.List;
import java.util.Map;

/**
 * 时间线共享元素回调
 * 处理过渡动画效果
 */
public class FavoritesSharedElementCallback extends SharedElementCallback {
    public final TimelineFragment fragment;

    public FavoritesSharedElementCallback(TimelineFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> mapSharedElements) {
        // 片段已恢复或没有共享元素名称时跳过
        if (fragment.isResumed() || names == null || names.size() < 1) {
            return;
        }
        String name = names.get(0);
        if (name != null && TimelineFragment.getRecyclerView(fragment) != null) {
            // Cells are found by a view tag equal to the transition name. If no view carries that
            // tag, or its holder is not a BaseViewHolder, the mapping stays unchanged.
            View itemView = TimelineFragment.getRecyclerView(fragment).findViewWithTag(name);
            if (itemView == null) return;
            RecyclerView.ViewHolder holder = TimelineFragment.getRecyclerView(fragment).findContainingViewHolder(itemView);
            if (!(holder instanceof BaseMediaAdapter.BaseViewHolder)) return;
            // Replaces every entry with a single one, so only the first name is mapped.
            mapSharedElements.clear();
            mapSharedElements.put(name, ((BaseMediaAdapter.BaseViewHolder) holder).getThumbView());
        }
    }
}
