/*
 * Shows media items of one type in a grid, fed by a ClassifiedViewModel stream while the fragment
 * is started. newInstance stores the type and an edit flag in the arguments, and onCreate reads
 * them back. Once the view exists, the edit flag sets the adapter's selection mode. Clicks and
 * selection changes go to the parent fragment or the activity, whichever implements the listener.
 * The MediaItemListener methods let a host push selection changes into the adapter.
 */
package app.welnenor.ui;

import io.reactivex.disposables.CompositeDisposable;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.gallery.core.R;
import app.gallery.adapter.ItemClickListener;
import app.gallery.adapter.MediaGridAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

/**
 * 按媒体类型分类的片段
 * 显示媒体网格列表
 * 支持选择模式
 */
public class SortMediaFragment extends Fragment implements MediaItemListener {
    // 媒体类型
    public int mediaType;
    // 是否处于编辑模式
    public boolean editMode = false;

    // 媒体网格适配器
    public MediaGridAdapter adapter;
    // 媒体项目差异回调
    public DiffUtil.ItemCallback<MediaItem> diffCallback = new SortMediaDiffCallback(this);
    /**
     * Cleared rather than disposed in onStop, so it stays usable when the next onStart adds a new
     * subscription.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static MediaGridAdapter getAdapter(SortMediaFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void clear() {
        // The adapter is created in onAttach, so these host-driven calls do nothing before the
        // fragment is attached.
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    @Override
    public void onItemAdded(MediaItem baseMediaItem) {
        if (adapter != null) {
            adapter.select(baseMediaItem);
        }
    }

    @Override
    public void onItemRemoved(MediaItem baseMediaItem) {
        if (adapter != null) {
            adapter.deselect(baseMediaItem);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // 初始化适配器
        adapter = new MediaGridAdapter(context, diffCallback);

        // 设置点击监听器
        Fragment host = getParentFragment();
        FragmentActivity activity = getActivity();
        // The parent fragment takes precedence over the activity. If neither implements
        // ItemClickListener, attaching fails with a ClassCastException.
        if (host instanceof ItemClickListener) {
            adapter.setClickListener((ItemClickListener) host);
        } else if (activity instanceof ItemClickListener) {
            adapter.setClickListener((ItemClickListener) activity);
        } else {
            throw new ClassCastException("Host Fragment|Activity must impl OnMediaClickListener.");
        }

        // 设置选择监听器
        if (host instanceof MediaGridAdapter.MediaSelectionListener) {
            adapter.observeSelection((MediaGridAdapter.MediaSelectionListener) host);
        } else if (activity instanceof MediaGridAdapter.MediaSelectionListener) {
            adapter.observeSelection((MediaGridAdapter.MediaSelectionListener) activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取媒体类型
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Missing keys default to type 0 and edit off. With no arguments at all, the fields
            // keep their initial values.
            mediaType = bundle.getInt("media-type", 0);
            editMode = bundle.getBoolean("video-edit", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welnenor_fragment_sort_media, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 加载媒体数据
        ClassifiedViewModel viewModel = ViewModelProviders.of(this).get(ClassifiedViewModel.class);
        // Requests items with first argument 0 and this fragment's media type. The subscription is
        // registered with disposables, which onStop clears; onStart subscribes again.
        disposables.add(viewModel.getMediaItems(0, mediaType).subscribe(new MediaListConsumer(SortMediaFragment.this)));
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // 设置列表
        RecyclerView mRecyclerView = view.findViewById(R.id.welnenor_sort_recycler_view);
        // The initial span count of 4 is overwritten with the adapter's span count.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanCount(adapter.getSpanCount());
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(adapter);

        // The selection mode comes straight from the edit flag read in onCreate.
        adapter.setSelectionMode(editMode);
    }

    /**
     * 创建片段实例
     */
    public static SortMediaFragment newInstance(int type, boolean edit) {
        // Example: newInstance(2, true) stores media-type 2 and video-edit true, which onCreate
        // reads back into mediaType and editMode.
        SortMediaFragment sortMediaFragment = new SortMediaFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("media-type", type);
        bundle.putBoolean("video-edit", edit);
        sortMediaFragment.setArguments(bundle);
        return sortMediaFragment;
    }

}
