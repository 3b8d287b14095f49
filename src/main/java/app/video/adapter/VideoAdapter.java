/*
 * Shows VideoEntity rows in a RecyclerView as list or grid items, fed by submitList through an
 * AsyncListDiffer whose VideoDiffCallback holds this adapter. Each row shows title, size,
 * duration, thumbnail, progress and a new badge, plus a shade and check box in edit mode. The
 * selection lives both in checkedStates and in the selectedItems set, and setEditMode resets both.
 * Binds with Bundle payloads redraw only the views their keys name. While diffing,
 * VideoDiffCallback reads getCurrentList, getLastPlayedId and getContext here and calls
 * notifyItemChanged and setLastPlayedId, so the accented title follows the id stored under
 * "last_play".
 */
package app.video.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.display.TimeFormat;
import app.resource2.ColorRes;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import app.video.player.util.ImageLoader;
import app.video.player.util.SettingsStore;
import app.video.player.util.VideoUtils;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

/**
 * Same row layout and selection rules as PrivateVideoAdapter, with checkedStates a LongSparseArray
 * keyed by video id.
 */
public class VideoAdapter extends RecyclerView.Adapter {

    /**
     * Holds the rows read by getItem, getItemCount and getCurrentList; VideoDiffCallback scans the
     * same list.
     */
    private AsyncListDiffer<VideoEntity> differ;
    private Context context;
    private LongSparseArray<Boolean> checkedStates;
    /**
     * Read by the holder on each event; while it is null, clicks do nothing and long presses are
     * not consumed.
     */
    private VideoActionListener listener;

    //时长格式化
    private SimpleDateFormat dateFormat;

    //当前是否为多选模式
    private boolean editMode;
    //最近播放视频的id
    private long lastPlayedId;

    //视图类型
    private boolean listMode;
    private Calendar calendar;

    private final int VIEW_TYPE_LIST = 0;
    private final int VIEW_TYPE_GRID = 1;

    /**
     * Null until setEditMode(true) first runs; toggleSelection and selectAll reach it only after
     * their editMode check, and entering edit mode always creates it first.
     */
    private Set<VideoEntity> selectedItems;

    /**
     * The list or grid mode comes from the caller rather than from settings; the last played id is
     * read once from SettingsStore through the application context, defaulting to 0.
     */
    public VideoAdapter(Context context, boolean list) {
        this.context = context;
        this.dateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        this.calendar = Calendar.getInstance();
        this.checkedStates = new LongSparseArray<>();
        this.listMode = list;
        lastPlayedId = SettingsStore.getInstance(context.getApplicationContext()).getLong("last_play", 0L);
        differ = new AsyncListDiffer<>(this, new VideoDiffCallback(this));
    }

    /**
     * Returns early when the mode is unchanged, so nothing is rebound; otherwise every row is
     * notified so it rebinds with the new view type.
     */
    public void setListMode(boolean listMode) {
        if (this.listMode == listMode) return;
        this.listMode = listMode;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Flips the row's state, adds or removes its entity in selectedItems to match, and rebinds the
     * row without a payload. It does nothing outside edit mode, and also when checkedStates is
     * empty, which in edit mode happens only if the list was empty when setEditMode(true) ran.
     */
    public void toggleSelection(int pos) {
        if (!editMode) return;
        if (checkedStates.size() == 0) return;
        // A video with no entry reads as unchecked.
        boolean checked = checkedStates.get(getItem(pos).getVideoId(), false);
        checkedStates.put(getItem(pos).getVideoId(), !checked);
        if (!checked) {
            selectedItems.add(getItem(pos));
        } else {
            selectedItems.remove(getItem(pos));
        }
        notifyItemChanged(pos);
    }

    /**
     * pos must be valid for the list the differ applied last, which can lag behind the latest
     * submitList.
     */
    public VideoEntity getItem(int pos) {
        return differ.getCurrentList().get(pos);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        if (listMode) {
            return VIEW_TYPE_LIST;
        } else {
            return VIEW_TYPE_GRID;
        }
    }

    /**
     * VideoDiffCallback searches this list for the last played row and the changed row's index.
     */
    public List<VideoEntity> getCurrentList() {
        return differ.getCurrentList();
    }

    /**
     * Returns a copy in HashSet order, not row order, and an empty list before edit mode has ever
     * started.
     */
    public List<VideoEntity> getSelectedItems() {
        if (selectedItems != null) {
            return new ArrayList<>(selectedItems);
        } else {
            return new ArrayList<>();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders of another type are skipped, and so are null entries below.
        if (!(holder instanceof VideoViewHolder)) return;

        VideoEntity item = getItem(position);
        // The last played video gets the accent title colour, others the primary text colour.
        // getVideoSize is printed in megabytes, e.g. 1,572,864 gives "1.5 MB".
        if (item != null) {
            ((VideoViewHolder) holder).titleView.setTextColor(ContextCompat.getColor(context, lastPlayedId == item.getVideoId() ? ColorRes.colorAccent : ColorRes.textColorPrimary));
            ((VideoViewHolder) holder).titleView.setText(item.getTitle());
            ((VideoViewHolder) holder).sizeView.setText(String.format(Locale.US, "%.1f MB", item.getVideoSize() / 1024L / 1024.0F));

            // Same strict one-hour test as the payload branch: 7,200,000 ms picks "HH:mm:ss" and
            // 59,000 ms picks "mm:ss". The duration comes back out of calendar unchanged and goes
            // to TimeFormat.formatTime with the pattern text.
            calendar.setTimeInMillis(item.getDuration());
            dateFormat.applyPattern(item.getDuration() > 3600_000 ? "HH:mm:ss" : "mm:ss");
            ((VideoViewHolder) holder).durationView.setText(TimeFormat.formatTime(calendar.getTimeInMillis(), dateFormat.toPattern()));
            ImageLoader.loadImage(item.getThumbnailPath(), ((VideoViewHolder) holder).coverView);

            // The progress is shown only for values 1 to 98, and never in edit mode.
            if (!editMode && item.getLastWatchProgress() > 0 && item.getLastWatchProgress() < 99) {
                ((VideoViewHolder) holder).progressView.setVisibility(View.VISIBLE);
                ((VideoViewHolder) holder).progressView.setProgress(item.getLastWatchProgress());
            } else {
                ((VideoViewHolder) holder).progressView.setVisibility(View.GONE);
            }
            ((VideoViewHolder) holder).newBadge.setVisibility(VideoUtils.isNewVideo(item) && !editMode ? View.VISIBLE : View.GONE);
            ((VideoViewHolder) holder).moreView.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
            ((VideoViewHolder) holder).shadowView.setVisibility(editMode ? View.VISIBLE : View.GONE);

            // Checked rows get a translucent tint and a ticked box; unchecked rows get background
            // 0, so a recycled holder loses any earlier tint.
            boolean checked = checkedStates.get(item.getVideoId(), false);
            ((VideoViewHolder) holder).shadowView.setBackgroundColor(checked ? 0x33212121 : 0);
            ((VideoViewHolder) holder).checkBox.setChecked(checked);
        }
    }

    /**
     * Inflates from the parent's context, with attachToRoot false since RecyclerView attaches the
     * row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LIST) {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_video_list, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_video_grid, parent, false);
        }
        return new VideoViewHolder(view);
    }

    /**
     * The differ compares the new list with the current one and applies the result later; the
     * Bundles from VideoDiffCallback then drive the payload bind.
     */
    public void submitList(List<VideoEntity> list) {
        differ.submitList(list);
    }

    /**
     * Writes selectAll for every current id, then fills selectedItems with the current list or
     * empties it. It is guarded like toggleSelection and rebinds every row.
     */
    public void selectAll(boolean selectAll) {
        if (!editMode) return;
        if (checkedStates.size() == 0) return;
        for (int i = 0; i < getItemCount(); i++) {
            checkedStates.put(getItem(i).getVideoId(), selectAll);
        }
        if (selectAll) {
            selectedItems.addAll(getCurrentList());
        } else {
            selectedItems.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Entering edit mode clears the set and writes false for each current id, which is what lets
     * toggleSelection and selectAll pass their empty check. Leaving clears both stores. Every row
     * is rebound so edit-mode visuals switch.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (editMode) {
            if (selectedItems == null) {
                selectedItems = new HashSet<>();
            } else {
                selectedItems.clear();
            }
            for (int i = 0; i < differ.getCurrentList().size(); i++) {
                checkedStates.put(differ.getCurrentList().get(i).getVideoId(), false);
            }
        } else {
            checkedStates.clear();
            if (selectedItems != null) {
                selectedItems.clear();
            }
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setListener(VideoActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Merges all Bundle payloads; only key names matter, and every refreshed view reads the
        // one entity fetched before the loop.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = new Bundle();
            for (Object payload : payloads) {
                bundle.putAll((Bundle) payload);
            }
            final VideoEntity item = getItem(position);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "video_title":
                        ((VideoViewHolder) holder).titleView.setText(item.getTitle());
                        break;
                    // Whole kilobytes come first, then megabytes: 1,049,599 bytes / 1024 = 1024
                    // with the remainder dropped, and / 1024.0 gives 1.0, shown as "1.0 MB".
                    case "video_size":
                        ((VideoViewHolder) holder).sizeView.setText(String.format(Locale.US, "%.1f MB", item.getVideoSize() / 1024L / 1024.0F));
                        break;
                    case "video_duration":
                        calendar.setTimeInMillis(item.getDuration());
                        dateFormat.applyPattern(item.getDuration() > 3600_000 ? "HH:mm:ss" : "mm:ss");
                        ((VideoViewHolder) holder).durationView.setText(TimeFormat.formatTime(calendar.getTimeInMillis(), dateFormat.toPattern()));
                        break;
                    case "video_thumb":
                        ImageLoader.loadImage(item.getThumbnailPath(), ((VideoViewHolder) holder).coverView);
                        break;
                    // This shows the bar under the same rule as the full bind.
                    case "video_progress":
                        ((VideoViewHolder) holder).titleView.setTextColor(ContextCompat.getColor(context, lastPlayedId == item.getVideoId() ? ColorRes.colorAccent : ColorRes.textColorPrimary));
                        ((VideoViewHolder) holder).newBadge.setVisibility(VideoUtils.isNewVideo(item) && !editMode ? View.VISIBLE : View.GONE);
                        if (!editMode && item.getLastWatchProgress() > 0 && item.getLastWatchProgress() < 99) {
                            ((VideoViewHolder) holder).progressView.setVisibility(View.VISIBLE);
                            ((VideoViewHolder) holder).progressView.setProgress(item.getLastWatchProgress());
                        } else {
                            ((VideoViewHolder) holder).progressView.setVisibility(View.GONE);
                        }
                        break;
                    // Keys not handled above run the full bind, once for each such key.
                    default:
                        onBindViewHolder(holder, position);
                        break;
                }
            }
        }
    }

    /**
     * Finds its views once and handles row clicks, row long presses and more-icon clicks, reading
     * the adapter's current listener at event time.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        AppCompatImageView coverView;
        AppCompatImageView moreView;
        AppCompatImageView newBadge;
        TextView titleView;
        TextView durationView;
        TextView sizeView;
        ProgressBar progressView;
        RelativeLayout shadowView;
        AppCompatCheckBox checkBox;

        /**
         * Each row layout needs iv_more, because its click listener is set without a null check.
         */
        public VideoViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ViewIds.iv_cover);
            newBadge = itemView.findViewById(ViewIds.iv_new);
            moreView = itemView.findViewById(ViewIds.iv_more);
            titleView = itemView.findViewById(ViewIds.tv_title);
            durationView = itemView.findViewById(ViewIds.tv_duration);
            sizeView = itemView.findViewById(ViewIds.tv_size);
            progressView = itemView.findViewById(ViewIds.pb_play);
            shadowView = itemView.findViewById(ViewIds.rl_shadow);
            checkBox = itemView.findViewById(ViewIds.cb_select);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            moreView.setOnClickListener(this);
        }

        /**
         * The more icon goes to onMoreClick and every other click to onItemClick, both with the
         * layout position as currently drawn.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) return;
            if (v.getId() == ViewIds.iv_more) {
                listener.onMoreClick(v, getLayoutPosition());
            } else {
                listener.onItemClick(v, getLayoutPosition());
            }
        }

        /**
         * Returns false without a listener so the long press is not consumed.
         */
        @Override
        public boolean onLongClick(View v) {
            if (listener == null) return false;
            return listener.onItemLongClick(v, getLayoutPosition());
        }
    }

    public long getLastPlayedId() {
        return lastPlayedId;
    }

    public Context getContext() {
        return context;
    }

    /**
     * VideoDiffCallback calls this after notifying the rows involved; it only stores the id, and
     * colours change when rows rebind.
     */
    public void setLastPlayedId(long id) {
        lastPlayedId = id;
    }

    /**
     * Every pos passed here is the holder's layout position.
     */
    public interface VideoActionListener {
        void onMoreClick(View v, int pos);

        void onItemClick(View v, int pos);

        boolean onItemLongClick(View v, int pos);
    }
}
