/*
 * Drives a RecyclerView grid of image and video thumbnails: the rows come from an AsyncListDiffer,
 * and Glide loads and preloads the thumbnails. A multi-selection lives in selectedItems, which is
 * kept sorted so that a binary search finds either an item or the point where it belongs. Clicks,
 * long clicks, checkboxes, selectAt and selectRange all insert or remove at that point, then
 * report the new count and rebind the rows they touched. Each bind reads the selection back to
 * show the checkbox and mask. Subclasses supply the item height and click handling, and use
 * createImageHolder or createVideoHolder to get holders sized to that height.
 */
package app.gallery.adapter;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import io.reactivex.Single;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.R;
import app.gallery.info.BaseMediaItem;
import app.welnenor.core.MediaPresenter;
import app.welnenor.core.MediaPresenter.ItemSelectionState;
import app.welnenor.core.MediaPresenter.MediaSelectionListener;
import app.gallery.util.TimeFormats;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base grid adapter for image and video items, with multi-selection and preloading support.
 */
public abstract class BaseMediaListAdapter<T extends BaseMediaItem> extends RecyclerView.Adapter<BaseMediaListAdapter.MediaHolder> implements ListPreloader.PreloadSizeProvider<T>, ListPreloader.PreloadModelProvider<T>, ItemSelectionState {
    /**
     * Holds the row list; submitList passes new lists to it, it diffs them off the main thread
     * with the given item callback, and every position lookup here reads its current list.
     */
    public AsyncListDiffer<T> differ;
    /**
     * Shared by all holders' bindItem; it carries the center-crop, placeholder and error options
     * from requestOptions.
     */
    public RequestBuilder<Drawable> requestBuilder;
    public RequestOptions requestOptions;
    public Context appContext;
    public ItemClickListener listener;
    /**
     * When false, setSelectMode empties the selection and binds hide the checkbox and mask.
     */
    public boolean selectionMode = false;
    /**
     * Kept sorted by the comparator used in indexOfSelected, and each insert goes at the
     * binary-search insertion point, so the list holds no duplicates and stays searchable.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    public MediaSelectionListener countListener;
    public MediaPresenter.ItemClickListener selectionListener;
    public MutableLiveData<List<MediaItem>> selectedLiveData = new MutableLiveData<>();
    /**
     * Registered on selectedLiveData in observeSelection, with the selection listener as lifecycle
     * owner.
     */
    public Observer<List<MediaItem>> selectedObserver = new MediaListChangeObserver(this);

    /**
     * Glide is bound to the application context, so its requests follow the application lifecycle
     * rather than the caller's; stable ids pair with getItemId so rows keep their identity across
     * diffs.
     */
    public BaseMediaListAdapter(@NonNull Context context, @NonNull DiffUtil.ItemCallback<T> itemCallback) {
        appContext = context.getApplicationContext();
        requestOptions = RequestOptions.centerCropTransform().placeholder(R.drawable.icon_photo6).error(R.drawable.icon_photo2);
        requestBuilder = Glide.with(appContext).asDrawable().apply(requestOptions);
        differ = new AsyncListDiffer<>(this, itemCallback);
        setHasStableIds(true);
    }

    /**
     * Static accessors that read the given adapter's fields or call its selection helpers, each
     * forwarding straight to the matching member.
     */
    public static MediaPresenter.ItemClickListener getSelectionHost(BaseMediaListAdapter adapter) {
        return adapter.selectionListener;
    }

    public static ArrayList getSelectedList(BaseMediaListAdapter adapter) {
        return adapter.selectedItems;
    }

    public static MutableLiveData getSelectedLiveData(BaseMediaListAdapter adapter) {
        return adapter.selectedLiveData;
    }

    public static AsyncListDiffer getDiffer(BaseMediaListAdapter adapter) {
        return adapter.differ;
    }

    public static void dispatchCountChanged(BaseMediaListAdapter adapter) {
        adapter.notifyCountChanged();
    }

    public static boolean isSelectionEnabled(BaseMediaListAdapter adapter) {
        return adapter.selectionMode;
    }

    /**
     * Returns indexOfSelected unchanged, including its negative encoding for items that are not
     * selected.
     */
    public static int findPositionOf(BaseMediaListAdapter adapter, MediaItem item) {
        return adapter.indexOfSelected(item);
    }

    public static boolean containsItem(BaseMediaListAdapter adapter, MediaItem item) {
        return adapter.isSelected(item);
    }

    /**
     * Inflating against the parent without attaching gives the view layout params, which must
     * exist before their height is overridden with getItemHeight.
     */
    public MediaHolder createImageHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.welnenor_image_grid_item, parent, false);
        itemView.getLayoutParams().height = getItemHeight();
        return new ImageHolder(itemView);
    }

    public MediaHolder createVideoHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.welnenor_video_grid_item, parent, false);
        itemView.getLayoutParams().height = getItemHeight();
        return new VideoHolder(itemView);
    }

    /**
     * Reads straight from the differ's current list, so a position out of range throws instead of
     * returning null.
     */
    @Nullable
    public T getItem(int position) {
        return differ.getCurrentList().get(position);
    }

    public List<T> getCurrentList() {
        return differ.getCurrentList();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    /**
     * MediaItems use their own id as the stable id, other items fall back to their position, and
     * negative positions go to the default. Example: id 42 at position 5 gives 42; a non-MediaItem
     * at 5 gives 5.
     */
    @Override
    public long getItemId(int position) {
        if (position > -1) {
            T item = getItem(position);
            if (item instanceof MediaItem) {
                return ((MediaItem) item).getId();
            }
            return position;
        } else return super.getItemId(position);
    }

    @Override
    public boolean isSelectMode() {
        return selectionMode;
    }

    @Override
    public List<MediaItem> getSelectedItems() {
        // A copy, so callers cannot reorder or change the sorted selection.
        return new ArrayList<>(selectedItems);
    }

    @Override
    public void onItemSelectionChanged(int position) {
    }

    /**
     * Reports the selected count against the total row count, for example 3 and 120.
     */
    public final void notifyCountChanged() {
        if (countListener != null) {
            countListener.onSelectionCountChanged(selectedItems.size(), getItemCount());
        }
    }

    public abstract void onItemClick(View view, int position);

    public abstract void onItemLongClick(int position);

    /**
     * A null list clears the grid; the differ then dispatches the change to this adapter.
     */
    public void submitList(@Nullable List<T> list) {
        differ.submitList(list);
    }

    /**
     * Returns the index of the item in the sorted selection, or (-(insertion point) - 1) when it is not selected.
     */
    public final int indexOfSelected(MediaItem item) {
        // Example: with two items selected and a new item sorting between them, the search returns
        // -2, and callers insert at abs(-2) - 1 = 1.
        return Collections.binarySearch(selectedItems, item, new MediaItemReverseComparator(this));
    }

    /**
     * Binary search is only valid while selectedItems stays sorted in the order this comparator
     * expects.
     */
    public final boolean isSelected(MediaItem item) {
        return Collections.binarySearch(selectedItems, item, new MediaItemOrderComparator(this)) >= 0;
    }

    @NonNull
    @Override
    public List<T> getPreloadItems(int position) {
        // One preload model per position; a null row yields an empty list, so the preloader has
        // nothing to fetch for it.
        T item = getItem(position);
        if (item == null)
            return Collections.emptyList();
        return Collections.singletonList(item);
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull T item) {
        // Builds its own request for each item, loading the private path for private items and the
        // data path otherwise; non-media items return null and are not preloaded.
        if (item instanceof MediaItem) {
            MediaItem model = (MediaItem) item;
            String mediaPath = model.isPrivate() ? model.getPrivatePath() : model.getData();
            RequestBuilder<Drawable> builder = Glide.with(appContext).asDrawable().apply(requestOptions);
            builder.load(mediaPath);
            return builder;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull T item, int width, int height) {
        // Always square, ignoring the width and height passed in. Example: item height 360 gives
        // {360, 360}.
        return new int[]{getItemHeight(), getItemHeight()};
    }

    public abstract int getItemHeight();

    @Override
    public void setCountListener(MediaSelectionListener countListener) {
        this.countListener = countListener;
    }

    @Override
    public void setSelectMode(boolean enabled) {
        // Leaving select mode drops the whole selection; the full rebind lets every visible holder
        // update its checkbox and mask.
        selectionMode = enabled;
        if (!selectionMode) {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void observeSelection(MediaPresenter.ItemClickListener listener) {
        selectionListener = listener;
        // Passing the listener to observe requires it to be a lifecycle owner, so the observer
        // stops with that owner.
        selectedLiveData.observe(listener, selectedObserver);
        // No scheduler is set, so the Single runs its source and callback on the calling thread.
        Single.create(new ListSource(this)).subscribe(new ListLoadCallback(this));
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void selectAt(int position) {
        T item = getItem(position);
        if (item instanceof MediaItem) {
            MediaItem model = (MediaItem) item;
            int index = indexOfSelected(model);
            boolean contains = index >= 0;
            if (!contains) {
                selectedItems.add(Math.abs(index) - 1, model);
                notifyItemChanged(position);
                notifyCountChanged();
            }
        }
    }

    @Override
    public void selectRange(final int from, final int to, final boolean selected) {
        if (selected) {
            for (int position = from; position <= to; position++) {
                T item = getItem(position);
                if (item instanceof MediaItem) {
                    MediaItem model = (MediaItem) item;
                    int index = indexOfSelected(model);
                    boolean contains = index >= 0;
                    if (!contains) {
                        selectedItems.add(Math.abs(index) - 1, model);
                    }
                }
            }
            notifyCountChanged();
        } else {
            for (int position = to; position >= from; position--) {
                T item = getItem(position);
                if (item instanceof MediaItem) {
                    int index = indexOfSelected((MediaItem) item);
                    boolean contains = index >= 0;
                    if (contains) {
                        selectedItems.remove(index);
                    }
                }
            }
            notifyCountChanged();
        }
        notifyItemRangeChanged(from, to - from + 1);
    }

    /**
     * Each holder listens for click and long click on its whole row view.
     */
    protected abstract class MediaHolder<V> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public V item;

        public MediaHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public abstract void bindItem(V item);

        public abstract View getThumbView();

        public void setItem(V item) {
            this.item = item;
        }

        public V getBoundItem() {
            return item;
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the holder is no longer tied to a row, for instance while it is
            // being removed, so the click is ignored.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            T item = getItem(position);
            // In select mode a tap toggles the item; otherwise the thumbnail view, whose
            // transition name is the item id, goes to onItemClick.
            if (isSelectMode() && item instanceof MediaItem) {
                MediaItem model = (MediaItem) item;
                int index = indexOfSelected(model);
                boolean contains = index >= 0;
                if (!contains) {
                    selectedItems.add(Math.abs(index) - 1, model);
                } else {
                    selectedItems.remove(index);
                }
                notifyCountChanged();
                notifyItemChanged(position);
            } else {
                onItemClick(getThumbView(), position);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Outside select mode, a long press first selects the item and then calls
            // onItemLongClick; inside select mode it only calls onItemLongClick. Returning true
            // consumes the press, so no click follows it.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return false;
            T item = getItem(position);
            if (!isSelectMode() && item instanceof MediaItem) {
                MediaItem model = (MediaItem) item;
                int index = indexOfSelected(model);
                boolean contains = index >= 0;
                if (!contains) {
                    selectedItems.add(Math.abs(index) - 1, model);
                    notifyCountChanged();
                    notifyItemChanged(position);
                }
            }
            onItemLongClick(position);
            return true;
        }
    }

    private class ImageHolder extends MediaHolder<ImageItem> implements CompoundButton.OnCheckedChangeListener {
        public final ImageView thumb;
        public final View masking;
        public final AppCompatCheckBox selector;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.welnenor_image_thumb);
            masking = itemView.findViewById(R.id.welnenor_image_masking);
            selector = itemView.findViewById(R.id.welnenor_image_checkbox);
            selector.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            ImageItem img = getBoundItem();
            int index = findPositionOf(BaseMediaListAdapter.this, img);
            boolean contains = index >= 0;
            if (isChecked && !contains) {
                masking.setVisibility(View.VISIBLE);
                selectedItems.add(Math.abs(index) - 1, img);
            } else if (!isChecked && contains) {
                masking.setVisibility(View.GONE);
                selectedItems.remove(index);
            }
            notifyCountChanged();
        }

        @Override
        public void bindItem(ImageItem grid) {
            ImageItem old = getBoundItem();
            boolean itemChanged = old == null || old.getId() != grid.getId();
            if (itemChanged) {
                String mediaPath;
                // A recycle-bin path takes priority over a private path, which takes priority over
                // the data path.
                if (grid.isRecycled()) {
                    mediaPath = grid.getRecycleBinPath();
                } else if (grid.isPrivate()) {
                    mediaPath = grid.getPrivatePath();
                } else {
                    mediaPath = grid.getData();
                }
                requestBuilder.load(mediaPath);
                requestBuilder.into(thumb);
                ViewCompat.setTransitionName(thumb, String.valueOf(grid.getId()));
                setItem(grid);
            }

            // Selection visuals are refreshed on every bind, since a reused holder may still show
            // another row's state.
            if (selectionMode) {
                selector.setVisibility(View.VISIBLE);
                boolean selected = containsItem(BaseMediaListAdapter.this, grid);
                selector.setChecked(selected);
                masking.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                // INVISIBLE keeps the checkbox's layout space, so the grid cell does not shift
                // when select mode toggles.
                selector.setVisibility(View.INVISIBLE);
                masking.setVisibility(View.GONE);
            }
        }

        @Override
        public View getThumbView() {
            return thumb;
        }
    }

    /**
     * Works like the image holder, and also shows the video's duration.
     */
    private class VideoHolder extends MediaHolder<VideoItem> implements CompoundButton.OnCheckedChangeListener {
        public final ImageView thumb;
        public final View masking;
        public final TextView duration;
        public final AppCompatCheckBox selector;

        public VideoHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.welnenor_video_thumb);
            masking = itemView.findViewById(R.id.welnenor_video_masking);
            selector = itemView.findViewById(R.id.welnenor_video_checkbox);
            duration = itemView.findViewById(R.id.welnenor_video_duration);
            selector.setOnCheckedChangeListener(this);
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Applies the same checkbox and selection logic as the image holder's handler.
            VideoItem img = getBoundItem();
            int index = findPositionOf(BaseMediaListAdapter.this, img);
            boolean contains = index >= 0;
            if (isChecked && !contains) {
                masking.setVisibility(View.VISIBLE);
                selectedItems.add(Math.abs(index) - 1, img);
            } else if (!isChecked && contains) {
                masking.setVisibility(View.GONE);
                selectedItems.remove(index);
            }
            notifyCountChanged();
        }

        @Override
        public void bindItem(VideoItem grid) {
            // The duration text is set only when a different video is bound, along with the
            // thumbnail.
            VideoItem old = getBoundItem();
            boolean itemChanged = old == null || old.getId() != grid.getId();
            if (itemChanged) {
                String mediaPath;
                if (grid.isRecycled()) {
                    mediaPath = grid.getRecycleBinPath();
                } else if (grid.isPrivate()) {
                    mediaPath = grid.getPrivatePath();
                } else {
                    mediaPath = grid.getData();
                }
                requestBuilder.load(mediaPath);
                requestBuilder.into(thumb);
                ViewCompat.setTransitionName(thumb, String.valueOf(grid.getId()));
                duration.setText(TimeFormats.formatDuration(grid.getDuration()));
                setItem(grid);
            }

            if (selectionMode) {
                selector.setVisibility(View.VISIBLE);
                boolean selected = containsItem(BaseMediaListAdapter.this, grid);
                selector.setChecked(selected);
                masking.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                selector.setVisibility(View.INVISIBLE);
                masking.setVisibility(View.GONE);
            }
        }

        @Override
        public View getThumbView() {
            return thumb;
        }
    }
}
