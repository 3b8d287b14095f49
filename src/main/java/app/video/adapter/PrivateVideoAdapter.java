/*
 * Shows the private videos in a RecyclerView as list or grid rows, taken from lists that
 * submitList hands to an AsyncListDiffer built with this adapter and a PrivateVideoDiffCallback.
 * Each row shows title, size, duration, thumbnail, watch progress and a new badge. In edit mode it
 * also shows a shade and a check box driven by the selection state. Row clicks, clicks on the more
 * icon and long presses go with the layout position to the listener from setListener. A bind given
 * Bundle payloads redraws only the views its keys name, and the last played id read from
 * SettingsStore picks which title is accented.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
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

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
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
 * Adapter for the private video rows. Rows come only from the differ's current list. Selection is
 * kept twice: by video id in checkedStates and by entity in selectedItems. setEditMode resets both
 * together.
 */
public class PrivateVideoAdapter extends RecyclerView.Adapter {

    /**
     * Holds the rows that getItem, getItemCount and getCurrentList read; because it is built with
     * this adapter, the updates it computes are dispatched to this adapter's notify methods.
     */
    private AsyncListDiffer<PrivateVideoEntity> differ;
    private Context context;
    /**
     * Keyed by video id, so an entry stays with its video when a new list is submitted.
     */
    private LongSparseArray<Boolean> checkedStates;
    /**
     * Null until setListener is called; until then clicks do nothing and long presses return
     * false.
     */
    private PrivateVideoActionListener listener;

    //时长格式化
    private SimpleDateFormat dateFormat;

    //当前是否为多选模式
    private boolean editMode;

    //最近播放视频的id
    private long lastPlayedId;

    //视图类型
    private boolean listMode;

    private Calendar calendar;

    /**
     * getItemViewType returns one of these for every row at once, since the choice depends only on
     * listMode, and onCreateViewHolder picks the row layout from it.
     */
    private final int VIEW_TYPE_LIST = 0;
    private final int VIEW_TYPE_GRID = 1;

    /**
     * Null until the first setEditMode(true); toggleSelection and selectAll reach it only past
     * their editMode check, and entering edit mode always creates it first.
     */
    private Set<VideoEntity> selectedItems;

    /**
     * The last played id (0 when "last_play" is absent) and the list choice (list when
     * "video_is_list" is absent) are read from SettingsStore once; later changes arrive only
     * through setLastPlayedId and setListMode.
     */
    public PrivateVideoAdapter(Context context) {
        this.context = context;
        this.checkedStates = new LongSparseArray<>();
        this.dateFormat = new SimpleDateFormat("mm:ss", Locale.US);
        this.dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        this.calendar = Calendar.getInstance();
        this.lastPlayedId = SettingsStore.getInstance(context).getLong("last_play", 0L);
        this.listMode = SettingsStore.getInstance(context).getBoolean("video_is_list", true);
        differ = new AsyncListDiffer<>(this, new PrivateVideoDiffCallback(this));
    }

    /**
     * All rows are notified so RecyclerView rebinds them with the type getItemViewType now
     * returns; this happens even when the mode is unchanged.
     */
    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Flips one row's check and keeps selectedItems in step: an unchecked row becomes true and its
     * entity is added, and a second call sets false and removes it. With checkedStates empty,
     * which in edit mode means setEditMode(true) ran on an empty list, the call does nothing.
     * notifyItemChanged carries no payload, so the row gets the full bind.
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
     * pos must be a valid index into the differ's current list, which is the list the differ last
     * applied and may lag behind the latest submitList; it holds PrivateVideoEntity, returned here
     * as VideoEntity.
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

    public List<PrivateVideoEntity> getCurrentList() {
        return differ.getCurrentList();
    }

    /**
     * Returns a fresh copy, so callers may change it without touching the selection; it is empty
     * before edit mode has ever started, and its order is the HashSet's, not row order.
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
        // Holders of another type and null entries are left with whatever they showed before.
        if (!(holder instanceof PrivateVideoViewHolder)) return;
        VideoEntity item = getItem(position);
        if (item == null) return;
        // The last played video gets the accent title colour, all others white. getVideoSize is
        // then printed in megabytes, e.g. 5,242,880 / 1024 / 1024.0 = 5.0 gives "5.0 MB".
        if (item.getVideoId() == lastPlayedId) {
            ((PrivateVideoViewHolder) holder).titleView.setTextColor(ContextCompat.getColor(context, ColorRes.colorAccent));
        } else {
            ((PrivateVideoViewHolder) holder).titleView.setTextColor(Color.WHITE);
        }
        ((PrivateVideoViewHolder) holder).titleView.setText(item.getTitle());
        ((PrivateVideoViewHolder) holder).sizeView.setText(String.format(Locale.US, "%.1f MB", item.getVideoSize() / 1024L / 1024.0F));

        // The duration in milliseconds is set into calendar and read straight back, and the chosen
        // pattern reaches TimeFormat.formatTime only as text. Example: 5,400,000 ms is above
        // 3,600,000, so "HH:mm:ss" is used; 600,000 ms gets "mm:ss", and so does exactly
        // 3,600,000, since the test is strict.
        calendar.setTimeInMillis(item.getDuration());
        dateFormat.applyPattern(item.getDuration() > 3600_000 ? "HH:mm:ss" : "mm:ss");
        ((PrivateVideoViewHolder) holder).durationView.setText(TimeFormat.formatTime(calendar.getTimeInMillis(), dateFormat.toPattern()));
        ((PrivateVideoViewHolder) holder).moreView.getDrawable().setColorFilter(ContextCompat.getColor(context, ColorRes.textColorSecondary), PorterDuff.Mode.SRC_IN);
        ImageLoader.loadImage(item.getThumbnailPath(), ((PrivateVideoViewHolder) holder).coverView);

        // The progress is shown only for values 1 to 98, and never in edit mode.
        if (!editMode && item.getLastWatchProgress() > 0 && item.getLastWatchProgress() < 99) {
            ((PrivateVideoViewHolder) holder).progressView.setVisibility(View.VISIBLE);
            ((PrivateVideoViewHolder) holder).progressView.setProgress(item.getLastWatchProgress());
        } else {
            ((PrivateVideoViewHolder) holder).progressView.setVisibility(View.GONE);
        }
        ((PrivateVideoViewHolder) holder).newBadge.setVisibility(VideoUtils.isNewVideo(item) && !editMode ? View.VISIBLE : View.GONE);
        ((PrivateVideoViewHolder) holder).moreView.setVisibility(editMode ? View.INVISIBLE : View.VISIBLE);
        ((PrivateVideoViewHolder) holder).shadowView.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // A checked row gets a translucent tint on its shade and a ticked box. An unchecked one
        // gets background 0, so a recycled holder never keeps an earlier row's tint.
        boolean checked = checkedStates.get(item.getVideoId(), false);
        ((PrivateVideoViewHolder) holder).shadowView.setBackgroundColor(checked ? 0x33000000 : 0);
        ((PrivateVideoViewHolder) holder).checkBox.setChecked(checked);
    }

    /**
     * Inflates with the adapter's stored context, with attachToRoot false because RecyclerView
     * attaches the row itself.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_LIST) {
            view = LayoutInflater.from(context).inflate(LayoutIds.item_private_video_list, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(LayoutIds.item_private_video_grid, parent, false);
        }
        return new PrivateVideoViewHolder(view);
    }

    /**
     * The differ applies the new list later, so getItem and getItemCount keep following the
     * previously applied list until then.
     */
    public void submitList(List<PrivateVideoEntity> list) {
        differ.submitList(list);
    }

    /**
     * Sets every current row to selectAll and makes selectedItems match: all current entities when
     * true, empty when false. It has the same guards as toggleSelection. Entries for ids no longer
     * in the list are left as they are.
     */
    public void selectAll(boolean selectAll) {
        if (!editMode) return;
        if (checkedStates.size() == 0) return;
        // Writes every current row.
        for (int i = 0; i < getItemCount(); i++) {
            checkedStates.put(getItem(i).getVideoId(), selectAll);
        }
        if (selectAll) {
            selectedItems.addAll(differ.getCurrentList());
        } else {
            selectedItems.clear();
        }
        notifyItemRangeChanged(0, getItemCount());
    }

    /**
     * Entering edit mode empties the selection and writes false for each current id, which also
     * makes checkedStates non-empty so toggleSelection and selectAll can run. Leaving clears both
     * stores. Every row is then rebound, so the shade, check box, more icon, badge and progress
     * bar switch with the mode.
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

    public void setListener(PrivateVideoActionListener listener) {
        this.listener = listener;
    }

    /**
     * Partial bind. Every payload is read and must be a Bundle whose keys name the views to
     * refresh; no payload means a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Payloads are merged into one Bundle, so a key named by several payloads is handled once.
        // Only the key names are used: each view is redrawn from the entity now at position, never
        // from the Bundle values.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = new Bundle();
            for (Object payload : payloads) {
                bundle.putAll((Bundle) payload);
            }
            for (String key : bundle.keySet()) {
                final VideoEntity item = getItem(position);
                switch (key) {
                    case "video_title":
                        ((PrivateVideoViewHolder) holder).titleView.setText(item.getTitle());
                        break;
                    case "video_size":
                        ((PrivateVideoViewHolder) holder).sizeView.setText(String.format(Locale.US, "%.1f MB", item.getVideoSize() / 1024L / 1024.0F));
                        break;
                    case "video_duration":
                        calendar.setTimeInMillis(item.getDuration());
                        dateFormat.applyPattern(item.getDuration() > 3600_000 ? "HH:mm:ss" : "mm:ss");
                        ((PrivateVideoViewHolder) holder).durationView.setText(TimeFormat.formatTime(calendar.getTimeInMillis(), dateFormat.toPattern()));
                        break;
                    case "video_thumb":
                        ImageLoader.loadImage(item.getThumbnailPath(), ((PrivateVideoViewHolder) holder).coverView);
                        break;
                    // This shows the bar under the same rule as the full bind.
                    case "video_progress":
                        // Besides the bar, this key redraws the title colour from lastPlayedId and
                        // the new badge, so both follow the current entity and mode without a full
                        // bind.
                        if (item.getVideoId() == lastPlayedId) {
                            ((PrivateVideoViewHolder) holder).titleView.setTextColor(ContextCompat.getColor(context, ColorRes.colorAccent));
                        } else {
                            ((PrivateVideoViewHolder) holder).titleView.setTextColor(Color.WHITE);
                        }
                        ((PrivateVideoViewHolder) holder).newBadge.setVisibility(VideoUtils.isNewVideo(item) && !editMode ? View.VISIBLE : View.GONE);
                        if (!editMode && item.getLastWatchProgress() > 0 && item.getLastWatchProgress() < 99) {
                            ((PrivateVideoViewHolder) holder).progressView.setVisibility(View.VISIBLE);
                            ((PrivateVideoViewHolder) holder).progressView.setProgress(item.getLastWatchProgress());
                        } else {
                            ((PrivateVideoViewHolder) holder).progressView.setVisibility(View.GONE);
                        }
                        break;
                    // Any key not listed runs the full bind, once for each such key.
                    default:
                        onBindViewHolder(holder, position);
                        break;
                }
            }
        }
    }

    /**
     * Finds its views once by id and registers itself for row clicks, row long presses and clicks
     * on the more icon. It reads the adapter's listener at event time, so a listener set later
     * still applies.
     */
    class PrivateVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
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
         * Both row layouts must contain iv_more, since its click listener is set without a null
         * check.
         */
        public PrivateVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = itemView.findViewById(ViewIds.iv_cover);
            moreView = itemView.findViewById(ViewIds.iv_more);
            newBadge = itemView.findViewById(ViewIds.iv_new);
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
         * Clicks on the more icon go to onMoreClick and any other click to onItemClick.
         * getLayoutPosition is the position as laid out, which can differ from the adapter's list
         * while updates are pending.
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
         * Without a listener the long press is not consumed; otherwise the listener's answer
         * decides.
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
     * Only stores the id; rows already on screen keep their title colour until they are rebound.
     */
    public void setLastPlayedId(long id) {
        lastPlayedId = id;
    }

    /**
     * In every callback, pos is the holder's layout position.
     */
    public interface PrivateVideoActionListener {
        void onMoreClick(View v, int pos);

        void onItemClick(View v, int pos);

        boolean onItemLongClick(View v, int pos);
    }
}
