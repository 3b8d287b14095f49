/*
 * Shows a playlist as rows of title, duration and thumbnail, and draws the row at selectedPosition
 * with a highlight background and accent text. The constructor keeps the caller's list as given,
 * so a caller that changes it must notify the adapter itself. Row taps and the remove button both
 * go to PlayListListener with the row's layout position.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.display.TimeFormat;
import app.resource2.ColorRes;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import app.video.player.util.ImageLoader;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class PlayListAdapter extends RecyclerView.Adapter<PlayListAdapter.PlayListViewHolder> {
    public List<VideoEntity> videos;
    /**
     * One formatter and one calendar are shared by every bind and reset each time.
     */
    public SimpleDateFormat timeFormat;
    public Calendar calendar;
    public Context context;
    public PlayListListener listener;
    public long lastClickTime = 0;
    /**
     * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
     */
    public int selectedPosition;

    public PlayListAdapter(Context context, List<VideoEntity> videos) {
        this.context = context;
        calendar = Calendar.getInstance();
        timeFormat = new SimpleDateFormat("mm:ss", Locale.US);
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
        this.videos = videos;
    }

    public void setSelectedPosition(int selectedPosition) {
        int previousPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;
        // Both the old and new rows are rebound so the highlight moves; when they are equal, that
        // row is simply notified twice.
        notifyItemChanged(previousPosition);
        notifyItemChanged(selectedPosition);
    }

    @NonNull
    @Override
    public PlayListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_play_list, viewGroup, false);
        return new PlayListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlayListViewHolder viewHolder, int position) {
        VideoEntity video = videos.get(position);
        // Every colour is set on each bind, so a recycled view never keeps another row's
        // highlight.
        viewHolder.container.setBackgroundColor(ContextCompat.getColor(context, selectedPosition == position ? ColorRes.colorPlayListBackground : android.R.color.transparent));
        viewHolder.titleText.setTextColor(selectedPosition == position ? ContextCompat.getColor(context, ColorRes.colorAccent) : Color.WHITE);
        viewHolder.titleText.setText(video.getTitle());
        viewHolder.durationText.setTextColor(selectedPosition == position ? ContextCompat.getColor(context, ColorRes.colorAccent) : Color.WHITE);
        calendar.setTimeInMillis(video.getDuration());
        // show hours only for videos longer than one hour
        timeFormat.applyPattern(video.getDuration() > 3600000 ? "HH:mm:ss" : "mm:ss");
        // Only the pattern string of timeFormat is handed to TimeFormat.formatTime, together with
        // the duration in milliseconds.
        viewHolder.durationText.setText(TimeFormat.formatTime(calendar.getTimeInMillis(), timeFormat.toPattern()));
        ImageLoader.loadImage(video.getThumbnailPath(), viewHolder.thumb);
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    public void setListener(PlayListListener listener) {
        this.listener = listener;
    }

    public interface PlayListListener {
        void onItemClick(View view, int position);

        void onRemoveClick(View view, int position);
    }

    class PlayListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ConstraintLayout container;
        public TextView titleText;
        public TextView durationText;
        public AppCompatImageView thumb, removeButton;

        public PlayListViewHolder(@NonNull View view) {
            super(view);
            container = view.findViewById(ViewIds.cl_playlist_item);
            thumb = view.findViewById(ViewIds.iv_thumb);
            removeButton = view.findViewById(ViewIds.iv_remove);
            titleText = view.findViewById(ViewIds.tv_title);
            durationText = view.findViewById(ViewIds.tv_duration);
            view.setOnClickListener(this);
            removeButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                int viewId = v.getId();
                if (viewId == ViewIds.iv_remove) {
                    // ignore repeated remove clicks within 300 ms
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    listener.onRemoveClick(v, getLayoutPosition());
                } else {
                    // Row taps are not debounced; only remove taps are.
                    listener.onItemClick(v, getLayoutPosition());
                }
            }
        }
    }
}
