/*
 * Shows an ordered list of picked media items as fixed-size square thumbnails, with an image or
 * video holder chosen by item type. Items join at the end through addItem, and they leave when
 * their cell is tapped, which calls removeItem and then the remove listener. Thumbnails load
 * through one shared Glide request with center-crop and placeholder and error drawables. Each
 * holder skips reloading when it already shows an item with the same id. getItems exposes the
 * backing list itself, so a caller that reorders it must send the matching notify call.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.gallery.R;
import app.gallery.util.TimeFormats;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import java.util.ArrayList;

public class MultiPickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list in display order; it is final and created in the constructor, so it is never
     * null.
     */
    private final ArrayList<MediaItem> items;

    private LayoutInflater inflater;
    private RequestBuilder<Drawable> requestBuilder;
    private RequestOptions requestOptions;
    private ItemRemoveListener removeListener;
    /**
     * Edge length in pixels used for both the width and the height of each cell.
     */
    private int thumbSize;
    /**
     * Read only when a video cell binds a new item, where it changes the duration label's
     * background.
     */
    private boolean selectionMode = false;

    public interface ItemRemoveListener {
        void onItemRemoved(MediaItem item);
    }

    public MultiPickerAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        thumbSize = context.getResources().getDimensionPixelSize(R.dimen.welnenor_multiPickerItemSize);
        // Thumbnails are center-cropped; one drawable shows while an image loads and another shows
        // if loading fails.
        requestOptions = RequestOptions.centerCropTransform()
                .placeholder(R.drawable.icon_photo6)
                .error(R.drawable.icon_photo2);
        // The request is built on the application context rather than on the context passed in.
        requestBuilder = Glide.with(context
                .getApplicationContext())
                .asDrawable()
                .apply(requestOptions);
        items = new ArrayList<>();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void addItem(MediaItem item) {
        int size = items.size();
        items.add(item);
        // The size before adding is the new item's position, so only that one cell is reported as
        // inserted.
        notifyItemInserted(size);
    }

    public final void removeItem(int position) {
        // Out-of-range positions are ignored, with no notify call and no listener call.
        if (position > -1 && position < items.size()) {
            MediaItem item = items.remove(position);
            notifyItemRemoved(position);
            // The listener runs after the adapter is notified and receives the item that was
            // removed.
            if (removeListener != null) {
                removeListener.onItemRemoved(item);
            }
        }
    }

    public final MediaItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position) instanceof VideoItem ? 1 : 0;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy; changes made through it skip the notify calls this
     * adapter makes itself.
     */
    public ArrayList<MediaItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.welnenor_item_multi_picker_image, viewGroup, false);
            // The layout's own size is overridden, so every cell is a thumbSize square.
            v.getLayoutParams().width = thumbSize;
            v.getLayoutParams().height = thumbSize;
            return new ImageHolder(v);
        } else if (1 == viewType) {
            View v = inflater.inflate(R.layout.welnenor_item_multi_picker_video, viewGroup, false);
            v.getLayoutParams().width = thumbSize;
            v.getLayoutParams().height = thumbSize;
            return new VideoHolder(v);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        MediaItem item = getItem(i);
        // Binds only when the holder type and the item type agree; on a mismatch the cell keeps
        // its old content.
        if (viewHolder instanceof ImageHolder && item instanceof ImageItem) {
            ((ImageHolder) viewHolder).bind((ImageItem) item);
        } else if (viewHolder instanceof VideoHolder && item instanceof VideoItem) {
            ((VideoHolder) viewHolder).bind((VideoItem) item);
        }
    }

    public void setRemoveListener(ItemRemoveListener listener) {
        this.removeListener = listener;
    }

    private class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;
        /**
         * Item the holder currently shows; bind compares ids against it to skip reloading.
         */
        ImageItem currentItem;

        ImageHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.welnenor_multi_picker_thumb);
            itemView.setOnClickListener(this);
        }

        void bind(ImageItem item) {
            MediaItem currentItem = getCurrentItem();
            // A reload happens only for a fresh holder or an item with a different id, so
            // rebinding the same item keeps the thumbnail already loaded.
            if (currentItem == null || currentItem.getId() != item.getId()) {
                //Loads thumbnail of user selected images
                String path;
                // Path order: a recycled item loads from its recycle-bin path, otherwise a private
                // item loads from its private path, otherwise from its data path.
                if (item.isRecycled()) {
                    path = item.getRecycleBinPath();
                } else {
                    if (item.isPrivate()) {
                        path = item.getPrivatePath();
                    } else {
                        path = item.getData();
                    }
                }
                requestBuilder.load(path);
                requestBuilder.into(thumbnail);
                // The transition name and the view tag both carry the id as text, so id 42 becomes
                // "42".
                ViewCompat.setTransitionName(thumbnail, String.valueOf(item.getId()));
                itemView.setTag(String.valueOf(item.getId()));
                setCurrentItem(item);
            }
        }

        void setCurrentItem(ImageItem imageItem) {
            currentItem = imageItem;
        }

        ImageItem getCurrentItem() {
            return currentItem;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the holder no longer maps to a row, for example while it is being
            // removed, so the tap is ignored.
            if (position == RecyclerView.NO_POSITION) return;
            removeItem(position);
        }
    }

    private class VideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView thumbnail;
        TextView duration;
        VideoItem currentItem;

        VideoHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.welnenor_multi_picker_thumb);
            duration = itemView.findViewById(R.id.welnenor_multi_picker_duration);
            itemView.setOnClickListener(this);
        }

        void bind(VideoItem item) {
            MediaItem currentItem = getCurrentItem();
            if (currentItem == null || currentItem.getId() != item.getId()) {
                //Loads thumbnail of user selected videos
                String path;
                // Videos choose only between the private path and the data path.
                if (item.isPrivate()) {
                    path = item.getPrivatePath();
                } else {
                    path = item.getData();
                }
                requestBuilder.load(path);
                requestBuilder.into(thumbnail);
                ViewCompat.setTransitionName(thumbnail, String.valueOf(item.getId()));
                itemView.setTag(String.valueOf(item.getId()));
                // The label gets the item's duration, formatted as text by TimeFormats.
                duration.setText(TimeFormats.formatDuration(item.getDuration()));
                // With selection mode on, the label gets a translucent black background; this is
                // set only when a new item is bound.
                if (selectionMode) {
                    duration.setBackgroundColor(Color.parseColor("#50000000"));
                }
                setCurrentItem(item);
            }
        }

        void setCurrentItem(VideoItem videoItem) {
            currentItem = videoItem;
        }

        VideoItem getCurrentItem() {
            return currentItem;
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            // A tap removes this video from the picked list, just as a tap on an image cell does.
            removeItem(position);
        }
    }
}
