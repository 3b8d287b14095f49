/*
 * Feeds a paged list of media items into a full-screen detail pager, inflating a zoomable photo
 * page for most items and a video page with its own player, seek bar and overlay buttons for video
 * items. Image requests for both binding and Glide preloading use the screen size measured at
 * construction and the same fit-center options, and each file path is picked from the recycle-bin,
 * private or data path of the item. The adapter keeps state shared by its holders: the video
 * holder bound last, every video holder bound so far, and margin offsets learned from layout
 * changes, which it pushes into those holders so their buttons move with the bottom bar. A volume
 * receiver registered in the constructor keeps the current holder's mute button in step with the
 * music stream until unregisterVolumeReceiver is called. Actions that leave the page go out
 * through DetailActionListener.
 */
package com.fenvaro.lib.welnenor.adapters;

import android.arch.paging.PagedListAdapter;

import app.gallery.adapter.DetailImageLoadListener;
import app.gallery.adapter.DetailInsetsListener;
import app.gallery.adapter.DetailTapListener;
import app.gallery.adapter.DetailThumbnailLoadListener;
import app.gallery.adapter.MediaViewHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.fenvaro.lib.welnenor.R;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import app.gallery.util.TimeFormats;
import com.fenvaro.lib.welnenor.widget.CompatVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DetailPagerAdapter extends PagedListAdapter<MediaItem, RecyclerView.ViewHolder>
        implements ListPreloader.PreloadSizeProvider<MediaItem>, ListPreloader.PreloadModelProvider<MediaItem>, View.OnLayoutChangeListener {

    /**
     * Application context, used for Glide and for the volume receiver; registering and
     * unregistering must go through this same context.
     */
    private Context appContext;
    private int screenWidth;
    private int screenHeight;
    private RequestOptions requestOptions;
    private LayoutInflater inflater;
    private DetailActionListener listener;
    private VolumeBroadcastReceiver volumeReceiver;

    /**
     * Set by a video holder's bindItem and cleared by a photo holder's bindItem, so it tracks the
     * page bound most recently, not the page on screen; the volume receiver updates only this
     * holder.
     */
    private VideoViewHolder currentVideoHolder;
    /**
     * A video holder is added on its first bind, when it has no item yet, and nothing here removes
     * it, so the list holds every video holder this adapter has bound.
     */
    private ArrayList<VideoViewHolder> videoHolders;
    /**
     * Last changed height reported by an observed view other than the bottom bar; holders bound
     * later apply it once through addBottomMarginOnce.
     */
    private int viewHeight;
    /**
     * Latest move of the bottom bar, computed as oldBottom minus bottom in onLayoutChange.
     */
    private int bottomOffset;
    /**
     * Built once with the shared options and reused by every photo and video bind, which set its
     * model and listener just before into.
     */
    private RequestBuilder<Drawable> requestBuilder;

    public DetailPagerAdapter(@NonNull Context context, @NonNull DiffUtil.ItemCallback<MediaItem> diffCallback) {
        super(diffCallback);
        appContext = context.getApplicationContext();
        inflater = LayoutInflater.from(context);
        // Screen size is used as the size of image requests
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics display = new DisplayMetrics();
        // Metrics are read once from the default display, so a later change of screen size does
        // not update the width and height used below.
        wm.getDefaultDisplay().getMetrics(display);
        screenWidth = display.widthPixels;
        screenHeight = display.heightPixels;
        // Images are fit-centered and scaled to the screen size, with one drawable shown while
        // loading and another on failure.
        requestOptions = RequestOptions.fitCenterTransform().override(display.widthPixels, display.heightPixels).placeholder(R.drawable.icon_photo6)
                .error(R.drawable.icon_photo2);
        requestBuilder = Glide.with(appContext).asDrawable().apply(requestOptions);
        registerVolumeReceiver();
        videoHolders = new ArrayList<>();
    }

    @Nullable
    public MediaItem getMediaItem(int position) {
        // Out-of-range positions, such as -1, give null instead of throwing; a paged list can also
        // return null for a placeholder that has not loaded yet.
        return position > -1 && position < getItemCount() ? super.getItem(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // A null item, either out of range or not yet loaded, is treated as a photo and gets view
        // type 0.
        MediaItem mediaItem = getMediaItem(position);
        if (mediaItem instanceof VideoItem) {
            return 1;
        }
        return 0;
    }

    /**
     * Registers a broadcast receiver to detect volume changes
     */
    public final void registerVolumeReceiver() {
        volumeReceiver = new VolumeBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        // Listens for the platform's volume-changed broadcast; onReceive checks the same action
        // string again.
        filter.addAction("android.media.VOLUME_CHANGED_ACTION");
        appContext.registerReceiver(volumeReceiver, filter);
    }

    public void unregisterVolumeReceiver() {
        // Must be paired with one registration; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        appContext.unregisterReceiver(volumeReceiver);
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull MediaItem item, int itemPosition, int dataPosition) {
        // Matches the override size in requestOptions, so preloaded images have the same size as
        // bound ones.
        return new int[]{screenWidth, screenHeight};
    }

    @Override
    @NonNull
    public List<MediaItem> getPreloadItems(int position) {
        MediaItem mediaItem = getMediaItem(position);
        // One item per adapter position; out-of-range or unloaded positions give an empty list and
        // nothing is preloaded.
        return mediaItem == null ? Collections.emptyList() : Collections.singletonList(mediaItem);
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull MediaItem item) {
        // A recycled item loads from its recycle-bin path first, then a private item from its
        // private path, and any other item from its data path.
        String uri = item.isRecycled() ? item.getRecycleBinPath() : item.isPrivate() ? item.getPrivatePath() : item.getData();
        // Each preload gets a fresh builder instead of the shared requestBuilder field.
        RequestBuilder<Drawable> builder = Glide.with(appContext).asDrawable().apply(requestOptions);
        builder.load(uri);
        return builder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaItem mediaItem = getMediaItem(position);
        // Positions with no item yet are not bound, so the holder keeps whatever it showed before.
        if (mediaItem != null) {
            ((MediaViewHolder) holder).bindItem(mediaItem);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 gets the photo layout and holder; any other type gets the video layout and
        // holder.
        int layoutId = viewType == 0 ? R.layout.welnenor_item_detail_image :
                R.layout.welnenor_item_detail_video;
        View view = inflater.inflate(layoutId, parent, false);
        return viewType == 0 ? new PhotoViewHolder(view) : new VideoViewHolder(view);
    }

    /**
     * Returns the adapter's listener, which stays null until setListener is called.
     */
    public static DetailActionListener getListener(DetailPagerAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(DetailActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom bar is told apart from other observed views by its id; everything else is
        // handled as a height change.
        if (view.getId() == R.id.welnenor_detail_bottom) {
            // The bottom bar moved: shift the video controls by the same offset
            if (oldBottom != 0 && oldBottom != bottom && !listener.isControlsHidden()) {
                // For example, a bar whose bottom moves from 1920 to 1800 gives 120, which is
                // added to the margins of every video holder; moving back to 1920 gives -120 and
                // takes it off again.
                bottomOffset = oldBottom - bottom;
                if (videoHolders.size() != 0) {
                    for (VideoViewHolder holder : videoHolders) {
                        holder.addBottomMargin(bottomOffset);
                    }
                }
            }
        } else {
            // The height of another observed view changed
            int viewHeight = bottom - top;
            int oldViewHeight = oldBottom - oldTop;
            // Only a real change in height is stored; each holder applies it at most once, because
            // of its marginsAdjusted flag.
            if (viewHeight != oldViewHeight) {
                this.viewHeight = viewHeight;
                if (videoHolders.size() != 0) {
                    for (VideoViewHolder holder : videoHolders) {
                        holder.addBottomMarginOnce(this.viewHeight);
                    }
                }
            }
        }
    }

    public class PhotoViewHolder extends MediaViewHolder {
        /**
         * Public reference to the owning adapter for listener classes that receive this holder.
         */
        public final DetailPagerAdapter adapter = DetailPagerAdapter.this;

        public final GestureImageView photoView;

        public PhotoViewHolder(View view) {
            super(view);
            photoView = view.findViewById(R.id.welnenor_detail_photo);
            // Configure zoom and gesture settings
            Settings settings = photoView.getController().getSettings();
            // Allows zoom up to five times, panning, flinging and rotation, and fits the image
            // inside the view, centered.
            settings.setMaxZoom(5f);
            settings.enableBounds();
            settings.setFlingEnabled(true);
            settings.setRestrictRotation(true);
            settings.setFillViewport(true);
            settings.setRotationEnabled(true);
            settings.setZoomEnabled(true);
            settings.setPanEnabled(true);
            settings.setFitMethod(Settings.Fit.INSIDE);
            settings.setGravity(Gravity.CENTER);
            // Taps and gestures on the photo go to DetailTapListener, which gets both this holder
            // and the adapter.
            photoView.getController().setOnGesturesListener(new DetailTapListener(this, DetailPagerAdapter.this));
        }

        @Override
        public void bindItem(@NonNull MediaItem item) {
            // A photo page has no player, so the volume receiver is stopped from touching the
            // video holder bound earlier.
            DetailPagerAdapter.this.currentVideoHolder = null;
            final String uri = item.isRecycled() ? item.getRecycleBinPath() : item.isPrivate() ? item.getPrivatePath() : item.getData();
            RequestBuilder<Drawable> builder = requestBuilder;
            builder.load(uri);
            // The listener gets this holder and item, so load results can be reported for this
            // page.
            builder.listener(new DetailImageLoadListener(this, item));
            builder.into(photoView);
            // The item id becomes the transition name, so a shared-element transition with the
            // same name can match this view.
            ViewCompat.setTransitionName(photoView, String.valueOf(item.getId()));
        }

        @Override
        public void setChecked(boolean checked) {
            // Do nothing
        }

        @Override
        public View getThumbView() {
            return photoView;
        }
    }

    public class VideoViewHolder extends MediaViewHolder implements View.OnClickListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener,
            CompatVideoView.ProgressListener {
        /**
         * Public reference to the owning adapter for listener classes that receive this holder.
         */
        public final DetailPagerAdapter adapter = DetailPagerAdapter.this;

        public MediaItem mediaItem;
        public CompatVideoView videoView;
        public ImageView thumbView;
        public ImageButton playButton;
        public RelativeLayout seekGroup;
        public TextView processTimeText;
        public TextView endTimeText;
        public AppCompatSeekBar seekBar;
        public TextView playVideoText;
        public ImageView muteView;

        /**
         * Set when playback is asked for before the player can start; onPrepared consumes it and
         * tries again.
         */
        public boolean pendingPlay;
        /**
         * True while the user drags the seek bar, so player progress callbacks do not move the
         * thumb under the finger.
         */
        public boolean userSeeking;
        /**
         * Guards addBottomMarginOnce so the height offset is added to this holder only once.
         */
        public boolean marginsAdjusted;

        public VideoViewHolder(View view) {
            super(view);
            videoView = view.findViewById(R.id.welnenor_detail_video);
            thumbView = view.findViewById(R.id.welnenor_detail_video_thumb);
            playButton = view.findViewById(R.id.welnenor_detail_video_indicator);
            seekGroup = view.findViewById(R.id.welnenor_detail_video_seek_group);
            processTimeText = view.findViewById(R.id.welnenor_detail_video_process_time);
            endTimeText = view.findViewById(R.id.welnenor_detail_video_end_time);
            seekBar = view.findViewById(R.id.welnenor_detail_video_seek_bar);
            playVideoText = view.findViewById(R.id.welnenor_detail_video_playVideo);
            muteView = view.findViewById(R.id.welnenor_detail_video_mute);
            // A selected mute button means sound is on, so a new page starts unselected.
            muteView.setSelected(false);

            view.setOnClickListener(this);
            playButton.setOnClickListener(this);
            videoView.setOnProgressListener(this);
            videoView.setOnPreparedListener(this);
            videoView.setOnCompletionListener(this);
            videoView.setOnInfoListener(this);
            seekBar.setOnSeekBarChangeListener(this);
            playVideoText.setOnClickListener(this);
            muteView.setOnClickListener(this);

            // The insets listener is attached only on API 23 and above.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                view.getViewTreeObserver().addOnGlobalLayoutListener(new DetailInsetsListener(this, DetailPagerAdapter.this, view));
        }

        @Override
        public void bindItem(@NonNull MediaItem newItem) {
            DetailPagerAdapter.this.currentVideoHolder = this;
            // The item stored on the base holder by an earlier bind; null means this is the
            // holder's first bind.
            MediaItem item = getItem();
            if (item == null) {
                // Add holder to list to update margins when controls show or hide
                videoHolders.add(this);
            }
            // Same id means the same video: its data is replaced only if it changed, and the
            // player is not reset, so playback carries on.
            if (item != null && item.getId() == newItem.getId()) {
                if (!item.equals(newItem)) {
                    // Same content, but its data has changed
                    this.mediaItem = newItem;
                    setItem(newItem);
                }
            } else {
                // Binding new content
                this.mediaItem = newItem;
                final String uri = newItem.isRecycled() ? newItem.getRecycleBinPath() : newItem.isPrivate() ? newItem.getPrivatePath() : newItem.getData();
                // A new item points the player at its path and loads a thumbnail from the same
                // path, shown until rendering starts.
                videoView.setVideoPath(uri);
                RequestBuilder<Drawable> builder = requestBuilder;
                builder.load(uri);
                builder.listener(new DetailThumbnailLoadListener(this, newItem));
                builder.into(thumbView);
                ViewCompat.setTransitionName(thumbView, String.valueOf(newItem.getId()));
                setItem(newItem);
            }
            // Mute stays disabled until the first frame renders, which onInfo reports.
            if (!videoView.isPlaying()) {
                muteView.setEnabled(false);
            }
            // Overlay buttons follow the current controls state; with no listener they keep their
            // previous visibility.
            if (listener != null) {
                muteView.setVisibility(listener.isControlsHidden() ? View.INVISIBLE : View.VISIBLE);
                playVideoText.setVisibility(listener.isControlsHidden() ? View.INVISIBLE : View.VISIBLE);
            }
            // Applies the stored view height once; a zero height does nothing and leaves the flag
            // unset for a later call.
            addBottomMarginOnce(DetailPagerAdapter.this.viewHeight);
            if (item == null) {
                // Only a newly bound holder gets the latest bottom-bar offset here; later moves
                // reach it through videoHolders.
                addBottomMargin(DetailPagerAdapter.this.bottomOffset);
            }
        }

        public void addBottomMarginOnce(int bottomMargin) {
            // Zero is ignored without setting the flag, so a later nonzero height is still
            // applied.
            if (bottomMargin != 0 && !marginsAdjusted) {
                marginsAdjusted = true;
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playVideoText.getLayoutParams();
                layoutParams.bottomMargin += bottomMargin;
                playVideoText.setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams newLayoutParams = (ConstraintLayout.LayoutParams) muteView.getLayoutParams();
                newLayoutParams.bottomMargin += bottomMargin;
                muteView.setLayoutParams(newLayoutParams);
            }
        }

        /**
         * Adds to the current margins on every call, so repeated offsets add up and a negative
         * value shrinks them.
         */
        public void addBottomMargin(int bottomMargin) {
            if (bottomMargin != 0) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) playVideoText.getLayoutParams();
                layoutParams.bottomMargin += bottomMargin;
                playVideoText.setLayoutParams(layoutParams);
                ConstraintLayout.LayoutParams newLayoutParams = (ConstraintLayout.LayoutParams) muteView.getLayoutParams();
                newLayoutParams.bottomMargin += bottomMargin;
                muteView.setLayoutParams(newLayoutParams);
            }
        }

        public void tryPlay() {
            // Starts only a prepared player that is not already playing; in every other case
            // pendingPlay is set instead.
            if (!videoView.isPlaying() && videoView.isInPlaybackState()) {
                videoView.start();
                playButton.setSelected(true);
                // At position 0 the thumbnail stays until onInfo reports the first rendered frame.
                if (videoView.getCurrentPosition() != 0) {
                    thumbView.setVisibility(View.INVISIBLE);
                    muteView.setEnabled(true);
                }
            } else {
                pendingPlay = true;
            }
        }

        /**
         * Returns the page to its idle look: thumbnail shown, mute disabled and unselected, player
         * paused if it was playing.
         */
        public void resetPlayback() {
            pendingPlay = false;
            thumbView.setVisibility(View.VISIBLE);
            muteView.setEnabled(false);
            muteView.setSelected(false);
            if (videoView.isPlaying()) {
                playButton.setSelected(false);
                videoView.pause();
            }
        }

        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.welnenor_detail_video_indicator) {
                // The play button's selected state stands for playing, and each click flips it.
                if (playButton.isSelected()) {
                    playButton.setSelected(false);
                    videoView.pause();
                    thumbView.setVisibility(View.VISIBLE);
                } else {
                    playButton.setSelected(true);
                    videoView.start();
                    if (videoView.getCurrentPosition() != 0) {
                        thumbView.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (id == R.id.welnenor_detail_video_playVideo) {
                if (listener != null) {
                    if (videoView.isPlaying()) videoView.pause();
                    // Pauses the inline player before handing the item's display uri to the
                    // listener.
                    listener.onPlayVideoRequested(mediaItem.getDisplayUri());
                }
            } else if (id == R.id.welnenor_detail_video_mute) {
                if (listener != null) {
                    boolean selected = muteView.isSelected();
                    muteView.setSelected(!selected);
                    // The old state is passed on: a selected button, meaning sound is on, reports
                    // mute as true when clicked.
                    listener.onMuteChanged(selected);
                }
            } else {
                if (listener != null) {
                    listener.onSingleTap();
                    setChecked(listener.isControlsHidden()); // checked = hidden
                }
            }
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            int duration = mp.getDuration();
            // The end time label is filled once the player knows the duration.
            endTimeText.setText(TimeFormats.formatDuration(duration));
            // A play request made before preparation is carried out now that the player is ready.
            if (pendingPlay) {
                pendingPlay = false;
                tryPlay();
            }
        }

        // Seeks the video when the user moves the seek bar (progress is in thousandths)
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (fromUser) {
                // Progress runs from 0 to 1000; for a 90000 ms video, progress 250 seeks to 22500
                // ms. The long cast keeps duration times progress from overflowing int for videos
                // longer than about 35 minutes.
                long time = (long) videoView.getDuration() * progress / 1000L;
                videoView.seekTo((int) time);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            userSeeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            userSeeking = false;
        }

        @Override
        public View getThumbView() {
            return thumbView;
        }

        @Override
        public void onProgress(int progress, long current, long duration) {
            // While the user drags the seek bar, player progress is ignored.
            if (!userSeeking) {
                seekBar.setProgress(progress);
                processTimeText.setText(TimeFormats.formatDuration(current));
            }
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // The first rendered frame enables mute and hides the thumbnail; other info codes go
            // to default handling.
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                muteView.setEnabled(true);
                thumbView.setVisibility(View.INVISIBLE);
                return true;
            }
            return false;
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // At the end the seek bar, play button and thumbnail return to their start state.
            seekBar.setProgress(0);
            playButton.setSelected(false);
            thumbView.setVisibility(View.VISIBLE);
            processTimeText.setText(TimeFormats.formatDuration(-1L));
        }

        @Override
        public void setChecked(boolean checked) {
            // Checked means the controls are hidden, so both overlay buttons are hidden with them.
            muteView.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
            playVideoText.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);
        }
    }

    private class VolumeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // Only stream type 3, AudioManager.STREAM_MUSIC, is handled; a missing extra gives
                // -1 and is ignored.
                int volumeType = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (volumeType == 3) {
                    AudioManager audioManager = (AudioManager) DetailPagerAdapter.this.appContext.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        // Below API 23 there is no isStreamMute, so any volume above zero counts
                        // as sound on; from API 23 the stream must be unmuted and the video
                        // playing.
                        if (Build.VERSION.SDK_INT < 23){
                            if (audioManager.getStreamVolume(3) > 0 && DetailPagerAdapter.this.currentVideoHolder != null) {
                                DetailPagerAdapter.this.currentVideoHolder.muteView.setSelected(true);
                                if (DetailPagerAdapter.this.listener != null) DetailPagerAdapter.this.listener.onMuteChanged(false);
                            }
                        } else if (DetailPagerAdapter.this.currentVideoHolder != null
                                && !audioManager.isStreamMute(3)
                                && DetailPagerAdapter.this.currentVideoHolder.videoView.isPlaying()) {
                            DetailPagerAdapter.this.currentVideoHolder.muteView.setSelected(true);
                            if (DetailPagerAdapter.this.listener != null) DetailPagerAdapter.this.listener.onMuteChanged(false);
                        }
                        // Runs after the checks above, so a volume of zero always leaves the
                        // button unselected and reports mute.
                        if (audioManager.getStreamVolume(3) == 0 && DetailPagerAdapter.this.currentVideoHolder != null) {
                            DetailPagerAdapter.this.currentVideoHolder.muteView.setSelected(false);
                            if (DetailPagerAdapter.this.listener != null) DetailPagerAdapter.this.listener.onMuteChanged(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the pager's owner; isControlsHidden is read during bind, layout changes and
     * taps.
     */
    public interface DetailActionListener {
        void onPlayVideoRequested(Uri contentUri);
        void onItemLoaded(MediaItem mediaItem);
        void onMuteChanged(boolean mute);
        boolean isControlsHidden();
        void onSingleTap();
    }
}
