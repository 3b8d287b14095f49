/*
 * Base for paged media grids that bind image and video thumbnails, keep a multi-selection and feed
 * Glide's list preloader. The selection lives in selectedItems, an ArrayList kept sorted by the
 * comparator in indexOfItem. Each add goes to the insertion point that Collections.binarySearch
 * reports, and each remove uses the index it finds. Taps, long taps, checkbox changes, selectAt
 * and selectRange all edit that one list and then call notifySelectionChanged, so the count
 * listener sees the new size. Subclasses supply the cell size and click handling;
 * setSelectMode(false) clears the selection and detaches the observer that observeSelection
 * attached.
 */
package app.gallery.adapter;

import android.arch.paging.PagedListAdapter;

import io.reactivex.Single;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Observer;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import app.welnenor.core.MediaPresenter;
import app.gallery.R;
import app.gallery.info.BaseMediaItem;
import app.gallery.util.TimeFormats;
import app.gallery.widget.FastScrollBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMediaAdapter<T extends BaseMediaItem> extends PagedListAdapter<T, BaseMediaAdapter.BaseViewHolder>
        implements ListPreloader.PreloadModelProvider<T>,ListPreloader.PreloadSizeProvider<T>,MediaPresenter.ItemSelectionState, FastScrollBarLayout.TimeLabelProvider {

    /**
     * Decides whether holders show checkboxes and whether a tap toggles selection instead of
     * opening the item.
     */
    public boolean selectMode = false;
    public ItemClickListener clickListener;
    public Context appContext;
    public MediaPresenter.ItemClickListener lifecycleOwner;
    /**
     * Must stay in the order of the comparator in indexOfItem; an item inserted elsewhere would
     * break the binary searches that find and remove entries.
     */
    public ArrayList<MediaItem> selectedItems = new ArrayList<>();
    public MediaPresenter.MediaSelectionListener countListener;
    public RequestBuilder<Drawable> requestBuilder;
    public RequestOptions requestOptions;
    public MutableLiveData<List<MediaItem>> selectedLiveData = new MutableLiveData<>();
    public Observer<List<MediaItem>> selectionObserver = new ListChangeObserver(this);

    public BaseMediaAdapter(@NonNull Context context, @NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
        appContext = context.getApplicationContext();
        requestOptions = RequestOptions.centerCropTransform().placeholder(R.mipmap.icon_photo6).error(R.mipmap.icon_photo2);
        requestBuilder = Glide.with(appContext).asDrawable().apply(requestOptions);
        // Stable ids let RecyclerView keep views matched to items across list updates; getItemId
        // supplies them.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Negative positions fall through to the default RecyclerView id.
        if (position > -1) {
            T item = getItem(position);
            if (item instanceof MediaItem) {
                // The media id stays with the item wherever it moves
                return ((MediaItem) item).getId();
            }
            // Non-media rows, such as headers, use their position offset into a separate range.
            return Long.MIN_VALUE + position;
        }

        return super.getItemId(position);
    }

    /**
     * Pixel width and height of one cell; holder heights and preload sizes both use it.
     */
    public abstract int getItemSize();

    @Override
    public boolean isSelectMode() {
        return selectMode;
    }

    @Override
    public void setCountListener(MediaPresenter.MediaSelectionListener listener) {
        this.countListener = listener;
    }

    @Override
    public List<MediaItem> getSelectedItems() {
        // Returns a copy, so callers cannot change the adapter's selection through the returned
        // list.
        return new ArrayList<>(selectedItems);
    }

    @Override
    public void setSelectMode(boolean select) {
        selectMode = select;
        // Leaving select mode drops every selection and stops observing selectedLiveData; the full
        // refresh then shows or hides the checkboxes on every bound holder.
        if (!selectMode) {
            selectedLiveData.removeObserver(selectionObserver);
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void selectAt(int position) {
        T object = getItem(position);
        if (object instanceof MediaItem) {
            MediaItem item = (MediaItem) object;
            int index = indexOfItem(item);
            final boolean isSelected = index >= 0;
            // Items that are already selected are left as they are, so selectAt never deselects.
            if(!isSelected){
                // A negative search result encodes the insertion point as -(point) - 1
                selectedItems.add(Math.abs(index) - 1, item);
                notifyItemChanged(position);
                notifySelectionChanged();

            }
        }
    }

    @Override
    public void selectRange(int begin, int end, boolean selected) {
        // Selecting adds each media item in the inclusive range that is not yet selected; header
        // and null rows are skipped.
        if (selected) {
            for (int i = begin; i <= end; i++) {
                T item = getItem(i);
                if (item instanceof MediaItem) {
                    MediaItem m = (MediaItem) item;
                    int idx = indexOfItem(m);
                    if (idx < 0) {
                        selectedItems.add(Math.abs(idx) - 1, m);
                    }
                }
            }
            notifySelectionChanged();
        } else {
            // Deselecting looks up each item's own index before removing it, so a removal never
            // depends on range positions.
            for (int i = end; i >= begin; i--) {
                T object = getItem(i);
                if (object instanceof MediaItem) {
                    MediaItem item = (MediaItem) object;
                    int idx = indexOfItem(item);
                    if (idx >= 0) {
                        selectedItems.remove(idx);
                    }
                }
            }
            notifySelectionChanged();
        }
        // Rebinds the whole inclusive range; begin 3 and end 5 refresh 3 rows.
        notifyItemRangeChanged(begin, end - begin + 1);
    }

    @Override
    public void onItemSelectionChanged(int position) {
    }

    public final void notifySelectionChanged() {
        if (null != countListener) {
            // Reports the selection size against getItemCount, which counts header rows as well as
            // media.
            countListener.onSelectionCountChanged(selectedItems.size(), getItemCount());
        }
    }

    @Override
    public void observeSelection(MediaPresenter.ItemClickListener owner) {
        lifecycleOwner = owner;
        // The observer is tied to the owner's lifecycle. The Single built from MediaListEmitter is
        // subscribed to right away with MediaListObserver, and both are given this adapter.
        selectedLiveData.observe(owner, selectionObserver);
        Single.create(new MediaListEmitter(this))
                .subscribe(new MediaListObserver(this));
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    @Nullable
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull T item) {
        if (item instanceof MediaItem) {
            MediaItem mediaItem = (MediaItem) item;
            // Private items preload from their private path and the others from their data path.
            // Each call builds a fresh request rather than reusing requestBuilder.
            String path = mediaItem.isPrivate() ? mediaItem.getPrivatePath() : mediaItem.getData();
            RequestBuilder<Drawable> builder = Glide.with(appContext).asDrawable().apply(requestOptions);
            builder.load(path);
            return builder;
        }
        // Headers and null entries get no preload request.
        return null;
    }

    /**
     * @param item The item we are going to fetch preload size for.
     * @param adapterPosition The item's adapter position.
     * @param perItemPosition The item's position in this specific item's preload request.
     */
    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull T item, int adapterPosition, int perItemPosition) {
        // A square target of getItemSize pixels, matching the cell height set when holders are
        // created.
        return new int[]{getItemSize(), getItemSize()};
    }

    @Override
    @NonNull
    public List<T> getPreloadItems(int position) {
        List<T> list = new ArrayList<>();
        // Returns the item at position plus up to four after it, capped at the list end: with 10
        // items, position 7 gives items 7 to 9 and position 2 gives items 2 to 6.
        int advanceCount = getItemCount() - (position + 1);
        advanceCount = advanceCount >= 4 ? 4 : advanceCount;

        for (int i = position; i <= position + advanceCount; i++) {
            list.add(getItem(i));
        }
        return list;
    }

    public BaseViewHolder createImageViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.welnenor_image_grid_item, parent, false);
        // Each cell is getItemSize pixels tall, whatever the layout file declares.
        view.getLayoutParams().height = getItemSize();
        return new ImageViewHolder(view);
    }

    public BaseViewHolder createVideoViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.welnenor_video_grid_item, parent, false);
        view.getLayoutParams().height = getItemSize();
        return new VideoViewHolder(view);
    }

    public abstract void onItemClicked(View view, int position);

    public abstract void onItemLongClicked(int position);

    /**
     * Image cell that binds the thumbnail and keeps its checkbox, its mask and the shared
     * selection list in step.
     */
    private class ImageViewHolder extends BaseViewHolder<ImageItem> implements CompoundButton.OnCheckedChangeListener {
        public final View maskingView;
        public final AppCompatCheckBox checkBox;
        public final ImageView thumbView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.welnenor_image_thumb);
            maskingView = itemView.findViewById(R.id.welnenor_image_masking);
            checkBox = itemView.findViewById(R.id.welnenor_image_checkbox);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public View getThumbView() {
            return thumbView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Works on the item stored by bindItem, not on the adapter position. Checked and
            // unselected inserts at the insertion point; unchecked and selected removes at the
            // found index. Any other combination changes nothing.
            ImageItem item = getItem();
            int index = indexOfItemOf(BaseMediaAdapter.this,item);
            final boolean isSelected = index >= 0;
            if (isChecked && !isSelected) {
                maskingView.setVisibility(View.VISIBLE);
                getSelectedItemsOf(BaseMediaAdapter.this).add(Math.abs(index) - 1, item);
                notifySelectionOf(BaseMediaAdapter.this);
            } else if (!isChecked && isSelected) {
                maskingView.setVisibility(View.GONE);
                getSelectedItemsOf(BaseMediaAdapter.this).remove(index);
                notifySelectionOf(BaseMediaAdapter.this);
            }
        }

        @Override
        public void bindItem(ImageItem item) {
            if (null == item) {
                return;
            }
            ImageItem old = getItem();
            // The thumbnail, transition name and tag are redone only when the holder gets a
            // different media id. An item with the same id that differs by equals only replaces
            // the stored item, so the same image is not reloaded on every rebind.
            if(old == null || old.getId()  != item.getId()){
                String path = "";
                // A recycled item takes its recycle-bin path first, then a private item its
                // private path, and any other item its data path.
                if (item.isRecycled()) {
                    path = item.getRecycleBinPath();
                } else if (item.isPrivate()) {
                    path = item.getPrivatePath();
                }else {
                    path = item.getData();
                }
                requestBuilder.load(path).into(thumbView);
                // The transition name and the view tag are both the media id as a string, which
                // ties this thumbnail to its item.
                ViewCompat.setTransitionName(thumbView, String.valueOf(item.getId()));
                itemView.setTag(String.valueOf(item.getId()));
                setItem(item);
            }else if(!old.equals(item)){
                setItem(item);
            }

            // In select mode the checkbox shows and selected items are masked. Outside it the
            // checkbox is INVISIBLE, which keeps its layout space, and the mask is hidden.
            if (isInSelectMode(BaseMediaAdapter.this)) {
                checkBox.setVisibility(View.VISIBLE);
                boolean selected = isItemSelectedOf(BaseMediaAdapter.this,item);
                checkBox.setChecked(selected);
                maskingView.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
                maskingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Video cell with the same binding and selection rules as the image cell, plus a formatted
     * duration that is only set when the media id changes.
     */
    private class VideoViewHolder extends BaseViewHolder<VideoItem> implements CompoundButton.OnCheckedChangeListener {
        public final View maskingView;
        public final AppCompatCheckBox checkBox;
        public final TextView durationView;
        public final ImageView thumbView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.welnenor_video_thumb);
            maskingView = itemView.findViewById(R.id.welnenor_video_masking);
            checkBox = itemView.findViewById(R.id.welnenor_video_checkbox);
            durationView = itemView.findViewById(R.id.welnenor_video_duration);
            checkBox.setOnCheckedChangeListener(this);
        }

        @Override
        public View getThumbView() {
            return thumbView;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            VideoItem item = getItem();
            int index = indexOfItemOf(BaseMediaAdapter.this,item);
            final boolean isSelected = index >= 0;
            if (isChecked && !isSelected) {
                maskingView.setVisibility(View.VISIBLE);
                getSelectedItemsOf(BaseMediaAdapter.this).add(Math.abs(index) - 1, item);
                notifySelectionOf(BaseMediaAdapter.this);
            } else if (!isChecked && isSelected) {
                maskingView.setVisibility(View.GONE);
                getSelectedItemsOf(BaseMediaAdapter.this).remove(index);
                notifySelectionOf(BaseMediaAdapter.this);
            }
        }

        @Override
        public void bindItem(VideoItem item) {
            if (null == item) {
                return;
            }
            MediaItem old = getItem();
            if(old == null || old.getId()  != item.getId()){
                String path = "";
                if (item.isRecycled()) {
                    path = item.getRecycleBinPath();
                } else if (item.isPrivate()) {
                    path = item.getPrivatePath();
                } else {
                    path = item.getData();
                }
                requestBuilder.load(path).into(thumbView);
                ViewCompat.setTransitionName(thumbView, String.valueOf(item.getId()));
                itemView.setTag(String.valueOf(item.getId()));
                durationView.setText(TimeFormats.formatDuration(item.getDuration()));
                setItem(item);
            }else if(!old.equals(item)){
                setItem(item);
            }

            if (isInSelectMode(BaseMediaAdapter.this)) {
                checkBox.setVisibility(View.VISIBLE);
                boolean selected = isItemSelectedOf(BaseMediaAdapter.this,item);
                checkBox.setChecked(selected);
                maskingView.setVisibility(selected ? View.VISIBLE : View.GONE);
            } else {
                checkBox.setVisibility(View.INVISIBLE);
                maskingView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Common holder that stores the bound item and turns taps and long taps into selection changes
     * or subclass callbacks.
     */
    public abstract class BaseViewHolder<V> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public V item;
        public View maskView;

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
            maskView = itemView.findViewById(R.id.welnenor_mask);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }
        public abstract void bindItem(V item);
        public abstract View getThumbView();
        public void setItem(V item) {
            this.item = item;
        }
        public V getItem() {
            return item;
        }

        @Override
        public void onClick(View v) {
            final int idx = getAdapterPosition();
            if (idx == RecyclerView.NO_POSITION) {
                return;
            }
            // Reads the item from the adapter at the current position, not from the stored field.
            BaseMediaItem item = (BaseMediaItem) getItemByPosition(BaseMediaAdapter.this,idx);
            // In select mode a tap on a media item toggles it: an absent item goes to its
            // insertion point and a present one is removed. The rebind then updates the checkbox
            // and mask.
            if (isSelectMode() && item instanceof MediaItem) {
                MediaItem mediaItem = (MediaItem) item;
                int index = indexOfItemOf(BaseMediaAdapter.this,mediaItem);
                final boolean isSelected = index >= 0;
                if (!isSelected) {
                    getSelectedItemsOf(BaseMediaAdapter.this).add(Math.abs(index) - 1, mediaItem);
                } else {
                    getSelectedItemsOf(BaseMediaAdapter.this).remove(index);
                }
                notifySelectionOf(BaseMediaAdapter.this);
                notifyItemChanged(idx);
            } else {
                // Outside select mode, or for non-media rows, the tap goes to the subclass
                // together with this holder's thumbnail view, which may be null.
                onItemClicked(getThumbView(), idx);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            final int idx = getAdapterPosition();
            if (idx == RecyclerView.NO_POSITION) {
                return false;
            }
            BaseMediaItem item = (BaseMediaItem) getItemAtPosition(BaseMediaAdapter.this,idx);
            // Outside select mode a long tap pre-selects the media item without turning selectMode
            // on. onItemLongClicked runs in both modes, and the press is consumed.
            if (!isSelectMode()) {
                if (item instanceof MediaItem) {
                    MediaItem mediaItem = (MediaItem) item;
                    int index = indexOfItemOf(BaseMediaAdapter.this,mediaItem);
                    final boolean isSelected = index >= 0;
                    if (!isSelected) {
                        getSelectedItemsOf(BaseMediaAdapter.this).add(Math.abs(index) - 1, mediaItem);
                        notifySelectionOf(BaseMediaAdapter.this);
                        notifyItemChanged(idx);
                    }
                }
            }
            onItemLongClicked(idx);
            return true;
        }
    }

    /**
     * Binary search over the sorted selection; a non-negative result means the item is selected.
     */
    public final boolean isItemSelected(MediaItem item) {
        int index = Collections.binarySearch(selectedItems, item, new DescendingMediaComparator(this));
        return index >= 0;
    }

    public final int indexOfItem(MediaItem item) {
        // A non-negative result is the item's index in the selection. A negative one is
        // -(insertion point) - 1, which callers turn back into the insertion point with
        // Math.abs(index) - 1.
        return Collections.binarySearch(selectedItems, item, new NullSafeMediaComparator(this));
    }

    public int findSelectedIndex(MediaItem item) {
        // Binary search of the current paged list with its own comparator; it returns 0 when no
        // list has been submitted.
        return getCurrentList() != null ? Collections.binarySearch(getCurrentList(), item, new DescendingItemComparator(this)) :
                0;
    }

    /**
     * Static accessors that take the adapter explicitly; the holders reach the adapter's selection
     * state and items through them.
     */
    public static boolean isInSelectMode(BaseMediaAdapter baseMediaAdapter) {
        return baseMediaAdapter.selectMode;
    }

    public static void notifySelectionOf(BaseMediaAdapter baseMediaAdapter) {
        baseMediaAdapter.notifySelectionChanged();
    }

    public static int indexOfItemOf(BaseMediaAdapter baseMediaAdapter, MediaItem item){
        return baseMediaAdapter.indexOfItem(item);
    }

    public static boolean isItemSelectedOf(BaseMediaAdapter baseMediaAdapter,MediaItem item){
        return baseMediaAdapter.isItemSelected(item);
    }

    public static MediaPresenter.ItemClickListener getLifecycleOwner(BaseMediaAdapter baseMediaAdapter) {
        return baseMediaAdapter.lifecycleOwner;
    }

    public static ArrayList getSelectedItemsOf(BaseMediaAdapter baseMediaAdapter) {
        return baseMediaAdapter.selectedItems;
    }

    public static MutableLiveData<List<MediaItem>> getSelectedLiveData(BaseMediaAdapter adapter) {
        return adapter.selectedLiveData;
    }

    public static Object getItemByPosition(BaseMediaAdapter baseMediaAdapter, int position){
        return baseMediaAdapter.getItem(position);
    }

    public static Object getItemAtPosition(BaseMediaAdapter baseMediaAdapter, int position){
        return baseMediaAdapter.getItem(position);
    }
}
