/*
 * Shows a full-screen pager of photos and videos from a list that AsyncListDiffer diffs in the
 * background. Each position becomes either a photo holder (a zoomable image loaded through Glide)
 * or a video holder (a video view with seek bar, play, open and mute controls). The holders share
 * adapter state: the most recently bound video holder, every video holder bound so far, and two
 * bottom offsets taken from layout changes that push the play and mute buttons up. A volume
 * broadcast receiver registered in the constructor keeps the active holder's mute button in step
 * with the music stream until unregisterVolumeReceiver is called. The adapter also gives Glide's
 * ListPreloader one full-screen request per position.
 */
package com.fenvaro.lib.welnenor.adapters;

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
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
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

import app.gallery.Ids;
import app.gallery.Layouts;
import app.gallery.PausableSync;
import app.gallery.adapter.LiveDataImageLoadListener;
import app.gallery.adapter.LiveDataInsetsListener;
import app.gallery.adapter.LiveDataTapListener;
import app.gallery.adapter.LiveDataThumbnailLoadListener;
import app.gallery.adapter.MediaViewHolder;
import app.gallery.util.TimeFormats;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import com.alexvasilkov.gestures.Settings;
import com.alexvasilkov.gestures.views.GestureImageView;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.widget.CompatVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as Glide's preload model and size provider and as a layout-change listener for views
 * that the hosting screen attaches it to.
 */
public class LiveDataDetailPagerAdapter extends RecyclerView.Adapter implements
        ListPreloader.PreloadSizeProvider<MediaItem>, ListPreloader.PreloadModelProvider<MediaItem>, View.OnLayoutChangeListener {

    /**
     * Holds the current list; every position lookup goes through its getCurrentList.
     */
    public AsyncListDiffer<MediaItem> differ;
    public LayoutInflater inflater;
    public RequestBuilder<Drawable> requestBuilder;
    public RequestOptions requestOptions;
    /**
     * The application context, so Glide requests and the receiver registration are not tied to the
     * caller's context.
     */
    public Context appContext;
    /**
     * Display size read once at construction; used both as the Glide override size and as the
     * preload size.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * May be null until setActionListener is called; click paths check for null, but
     * onLayoutChange and the volume receiver use it directly.
     */
    public MediaActionListener actionListener;
    /**
     * Set by each video bind and cleared by each photo bind, so it points at the last bound video
     * holder, not necessarily the page on screen.
     */
    public VideoViewHolder activeVideoHolder;

    public VolumeBroadcastReceiver volumeReceiver;
    /**
     * Holders are added on their first bind and kept, so later offset changes also reach holders
     * that RecyclerView reuses.
     */
    public ArrayList<VideoViewHolder> videoHolders;
    /**
     * Height of the last non-bottom-bar view whose height changed; each holder adds it to its
     * bottom margins once.
     */
    public int layoutOffset;
    /**
     * How far the bottom bar's bottom edge moved up (oldBottom - bottom) on its last accepted
     * layout change.
     */
    public int bottomOffset;

    public LiveDataDetailPagerAdapter(@NonNull final Context appContext, @NonNull final DiffUtil.ItemCallback<MediaItem> itemCallback) {
        this.appContext = appContext.getApplicationContext();
        inflater = LayoutInflater.from(appContext);

        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;

        // Images are fitted inside the screen-sized box, with a placeholder while loading and an
        // error icon on failure.
        requestOptions = RequestOptions.fitCenterTransform().override(displayMetrics.widthPixels, displayMetrics.heightPixels)
                .placeholder(PausableSync.icon_photo6).error(PausableSync.icon_photo2);
        // One builder for the whole adapter; the photo and video binds load into it in turn.
        requestBuilder = Glide.with(this.appContext)
                .asDrawable()
                .apply(requestOptions);

        // The differ dispatches its computed updates to this adapter.
        differ = new AsyncListDiffer<>(this, itemCallback);
        // Registered here; unregisterVolumeReceiver must be called later to release it.
        registerVolumeReceiver();
        videoHolders = new ArrayList<>();
    }

    /**
     * Returns null for any position outside the list, such as -1 (RecyclerView.NO_POSITION) or a
     * stale index after the list shrank.
     */
    @Nullable
    public MediaItem getItem(int position) {
        List<MediaItem> currentList = differ.getCurrentList();
        if (position <= -1 || position >= currentList.size()) {
            return null;
        }
        return currentList.get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null item (out-of-range position) falls through to type 0, the photo layout.
        MediaItem item = getItem(position);
        if (item instanceof VideoItem) {
            return 1;
        }
        return 0;
    }

    public final void registerVolumeReceiver() {
        this.volumeReceiver = new VolumeBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        // The receiver stays registered on the application context until unregisterVolumeReceiver
        // is called.
        appContext.registerReceiver(volumeReceiver, intentFilter);
    }

    public void unregisterVolumeReceiver() {
        // Unregisters the receiver held in the field, so it must run after registerVolumeReceiver.
        appContext.unregisterReceiver(volumeReceiver);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MediaItem mediaItem = getItem(position);

        // A position that no longer maps to an item leaves the holder as it was.
        if (mediaItem != null) {
            MediaViewHolder mediaViewHolder = (MediaViewHolder) holder;
            mediaViewHolder.bindItem(mediaItem);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 maps to the photo layout and holder; any other type maps to the video ones.
        int layout = viewType == 0 ? Layouts.welnenor_item_detail_image : Layouts.welnenor_item_detail_video;
        View itemView = inflater.inflate(layout, parent, false);
        return viewType == 0 ? new PhotoViewHolder(itemView) : new VideoViewHolder(itemView);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The bottom bar and other views are told apart by id. For the bar, a move is used only
        // when it had a prior layout (oldBottom != 0) and controls are shown: an oldBottom of 1920
        // and a bottom of 1794 give bottomOffset 126, which is added to each video holder's
        // margins.
        if (v.getId() == Ids.welnenor_detail_bottom) {
            if (oldBottom != 0 && oldBottom != bottom && !actionListener.isControlsHidden()) {
                bottomOffset = oldBottom - bottom;
                if (videoHolders.size() != 0) {
                    for (VideoViewHolder holder : videoHolders) {
                        holder.adjustBottomMargins(bottomOffset);
                    }
                }
            }
        } else {
            // For any other view, only a change in height counts: a height going from 0 to 144
            // sets layoutOffset to 144, which holders that have not yet taken an inset add once.
            int newHeight = bottom - top;
            int oldHeight = oldBottom - oldTop;
            if (newHeight != oldHeight) {
                layoutOffset = newHeight;
                if (videoHolders.size() != 0) {
                    for (VideoViewHolder holder : videoHolders) {
                        holder.applyBottomInset(layoutOffset);
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public List<MediaItem> getPreloadItems(int position) {
        final MediaItem mediaItem = getItem(position);
        return mediaItem == null ? Collections.<MediaItem>emptyList() :
                Collections.singletonList(mediaItem);
    }

    /**
     * Returns the adapter's listener, which may be null.
     */
    public static MediaActionListener getActionListener(LiveDataDetailPagerAdapter adapter) {
        return adapter.actionListener;
    }

    public void setActionListener(MediaActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * AsyncListDiffer may apply a new list after a background diff, so the callback can run before
     * getItem sees the submitted items.
     */
    public void submitItems(@Nullable final List<MediaItem> mediaItems,
                            @Nullable final Runnable commitCallback) {
        differ.submitList(mediaItems);
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    public class PhotoViewHolder extends MediaViewHolder {
        /**
         * A reference to the enclosing adapter.
         */
        public final LiveDataDetailPagerAdapter adapter = LiveDataDetailPagerAdapter.this;

        public final GestureImageView photoView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            photoView = itemView.findViewById(Ids.welnenor_detail_photo);
            // Lets the photo be zoomed, panned, flung and rotated within bounds, fitted inside the
            // view and centred.
            Settings settings = photoView.getController().getSettings();
            settings.enableBounds();
            settings.setFlingEnabled(true);
            settings.setRestrictRotation(true);
            settings.setFillViewport(true);
            settings.setRotationEnabled(true);
            settings.setZoomEnabled(true);
            settings.setPanEnabled(true);
            settings.setFitMethod(Settings.Fit.INSIDE);
            settings.setGravity(Gravity.CENTER);
            // Gestures on the photo go to LiveDataTapListener, which gets both this holder and the
            // adapter.
            photoView.getController().setOnGesturesListener(new LiveDataTapListener(this, LiveDataDetailPagerAdapter.this));
        }

        @Override
        public void bindItem(@NonNull MediaItem mediaItem) {
            // Clears the active video holder, so volume events stop updating a video's mute button
            // while a photo is bound.
            activeVideoHolder = null;
            // The first available path wins: preferred, then alternate, then the plain path
            final String path = mediaItem.isRecycled() ? mediaItem.getRecycleBinPath()
                    : mediaItem.isPrivate() ? mediaItem.getPrivatePath() : mediaItem.getData();
            // The adapter's shared request builder is reused for every bind
            RequestBuilder requestBuilder = LiveDataDetailPagerAdapter.this.requestBuilder;
            requestBuilder.load(path);
            // The listener is attached before into(), which starts the request.
            requestBuilder.listener(new LiveDataImageLoadListener(this, mediaItem));
            requestBuilder.into(photoView);
            // The item id is the transition name, so a shared-element transition can match this
            // view to the item.
            ViewCompat.setTransitionName(photoView, String.valueOf(mediaItem.getId()));
        }

        @Override
        public View getThumbView() {
            return photoView;
        }

        @Override
        public void setChecked(boolean isChecked) {
        }
    }

    /**
     * Controls one video page: playback state is mirrored in the play indicator's selected state,
     * and the thumbnail covers the video until a frame is drawn.
     */
    public class VideoViewHolder extends MediaViewHolder implements View.OnClickListener,
            MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener,
            MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener, CompatVideoView.ProgressListener {
        /**
         * A reference to the enclosing adapter.
         */
        public final LiveDataDetailPagerAdapter adapter = LiveDataDetailPagerAdapter.this;

        //welnenor_detail_video_thumb
        public ImageView thumbView;
        /**
         * Selected while playback is running.
         */
        public ImageButton playIndicator;
        //welnenor_detail_video_seek_group
        public RelativeLayout seekGroup;
        //welnenor_detail_video_process_time
        public TextView processTimeView;
        //welnenor_detail_video_end_time
        public TextView endTimeView;
        //welnenor_detail_video_seek_bar
        public AppCompatSeekBar seekBar;
        //welnenor_detail_video_playVideo
        public TextView playVideoView;
        //welnenor_detail_video_mute
        public ImageView muteView;
        //welnenor_detail_video
        public CompatVideoView videoView;
        /**
         * Set once applyBottomInset has added an inset, so later insets are ignored for this
         * holder.
         */
        public boolean bottomInsetApplied;
        /**
         * Set by adjustBottomMargins; bindItem applies bottomOffset only while this is false, but
         * direct calls from onLayoutChange add the offset every time.
         */
        private boolean bottomMarginsAdjusted;
        public MediaItem mediaItem;
        /**
         * True while the user drags the seek bar, so playback progress does not move the thumb.
         */
        public boolean seeking;

        public VideoViewHolder(@NonNull View videoView) {
            super(videoView);
            this.videoView = videoView.findViewById(Ids.welnenor_detail_video);
            this.thumbView = videoView.findViewById(Ids.welnenor_detail_video_thumb);
            this.playIndicator = videoView.findViewById(Ids.welnenor_detail_video_indicator);
            this.seekGroup = videoView.findViewById(Ids.welnenor_detail_video_seek_group);
            this.processTimeView = videoView.findViewById(Ids.welnenor_detail_video_process_time);
            this.endTimeView = videoView.findViewById(Ids.welnenor_detail_video_end_time);
            this.seekBar = videoView.findViewById(Ids.welnenor_detail_video_seek_bar);
            this.playVideoView = videoView.findViewById(Ids.welnenor_detail_video_playVideo);
            this.muteView = videoView.findViewById(Ids.welnenor_detail_video_mute);
            // A selected mute button means sound is on, so the button starts in the muted state.
            muteView.setSelected(false);
            // This is the item view parameter, not the field, so a tap anywhere on the page
            // reaches the default branch of onClick.
            videoView.setOnClickListener(this);
            playIndicator.setOnClickListener(this);
            this.videoView.setOnProgressListener(this);
            this.videoView.setOnPreparedListener(this);
            this.videoView.setOnCompletionListener(this);
            this.videoView.setOnInfoListener(this);
            seekBar.setOnSeekBarChangeListener(this);
            playVideoView.setOnClickListener(this);
            muteView.setOnClickListener(this);

            // The insets listener is attached only on API 23 and above, on the item view.
            if (Build.VERSION.SDK_INT >= 23) {
                videoView.getViewTreeObserver().addOnGlobalLayoutListener(
                        new LiveDataInsetsListener(this, LiveDataDetailPagerAdapter.this, videoView));
            }
        }

        /**
         * Adds the offset to the current bottom margins of the open and mute buttons, so repeated
         * calls accumulate: a margin of 48 with an offset of 126 becomes 174. An offset of 0
         * changes nothing.
         */
        public final void adjustBottomMargins(int bottomOffset) {
            if (bottomOffset != 0) {
                bottomMarginsAdjusted = true;
                ConstraintLayout.LayoutParams playMarginsParams = (ConstraintLayout.LayoutParams) playVideoView.getLayoutParams();
                playMarginsParams.bottomMargin = playMarginsParams.bottomMargin + bottomOffset;
                playVideoView.setLayoutParams(playMarginsParams);

                ConstraintLayout.LayoutParams muteMarginsParams = (ConstraintLayout.LayoutParams) muteView.getLayoutParams();
                muteMarginsParams.bottomMargin = muteMarginsParams.bottomMargin + bottomOffset;
                muteView.setLayoutParams(muteMarginsParams);
            }
        }

        @Override
        public View getThumbView() {
            return thumbView;
        }

        public void resumePlayback() {
            // Starts only a prepared player that is not already playing. The thumbnail is hidden
            // here only past position 0; at the start, onInfo hides it when the first frame
            // renders.
            if (!videoView.isPlaying() && videoView.isInPlaybackState()) {
                videoView.start();
                playIndicator.setSelected(true);
                if (videoView.getCurrentPosition() != 0) {
                    thumbView.setVisibility(View.INVISIBLE);
                    muteView.setEnabled(true);
                }
            }
        }

        public void pausePlayback() {
            // The thumbnail and the disabled, unselected mute button are set even when nothing is
            // playing.
            thumbView.setVisibility(View.VISIBLE);
            muteView.setEnabled(false);
            muteView.setSelected(false);
            if (videoView.isPlaying()) {
                playIndicator.setSelected(false);
                videoView.pause();
            }
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == Ids.welnenor_detail_video_indicator) {
                // The indicator's selected state decides whether this tap pauses or starts
                // playback.
                if (playIndicator.isSelected()) {
                    playIndicator.setSelected(false);
                    videoView.pause();
                    thumbView.setVisibility(View.VISIBLE);
                } else {
                    playIndicator.setSelected(true);
                    videoView.start();
                    if (videoView.getCurrentPosition() != 0) {
                        thumbView.setVisibility(View.INVISIBLE);
                    }
                }
            } else if (id == Ids.welnenor_detail_video_playVideo) {
                if (actionListener != null) {
                    // Hands the item's display URI to the listener.
                    actionListener.onVideoUriSelected(mediaItem.getDisplayUri());
                }
            } else if (id == Ids.welnenor_detail_video_mute) {
                if (actionListener != null) {
                    // The old state is passed on: a tap on a selected (sound-on) button sends
                    // true, asking to mute.
                    boolean isSelected = muteView.isSelected();
                    muteView.setSelected(!isSelected);
                    actionListener.onMuteChanged(isSelected);
                }

            } else {
                if (actionListener != null) {
                    // Toggles the controls, then shows or hides this page's buttons to match the
                    // new state.
                    actionListener.toggleControls();
                    setChecked(actionListener.isControlsHidden());
                }
            }
        }

        @Override
        public void onCompletion(MediaPlayer mp) {
            // Resets the seek bar, indicator and thumbnail, so the next tap on the indicator
            // starts again.
            seekBar.setProgress(0);
            playIndicator.setSelected(false);
            thumbView.setVisibility(View.VISIBLE);
            processTimeView.setText(TimeFormats.formatDuration(-1L));
        }

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // When the first video frame renders, the mute button is enabled and the thumbnail
            // removed; returning true marks the event as handled.
            if (MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START == what) {
                muteView.setEnabled(true);
                thumbView.setVisibility(View.INVISIBLE);
                return true;
            }
            return false;
        }

        @Override
        public void onPrepared(MediaPlayer mp) {
            // Duration from the player, in milliseconds.
            int duration = mp.getDuration();
            endTimeView.setText(TimeFormats.formatDuration(duration));
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek. The bar is read as parts of 1000: a 60000 ms video at progress
            // 250 seeks to 15000 ms. The product is a long because a long video times 1000 can
            // pass the int range.
            if (fromUser) {
                long duration = videoView.getDuration();
                long seek = (duration * progress) / 1000L;
                videoView.seekTo((int) seek);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seeking = false;
        }

        public void applyBottomInset(int bottomInset) {
            // A zero inset does nothing and does not set the flag, so a later non-zero inset can
            // still apply.
            if (bottomInset != 0) {
                if (!bottomInsetApplied) {
                    bottomInsetApplied = true;
                    ConstraintLayout.LayoutParams playMarginsParams = (ConstraintLayout.LayoutParams) playVideoView.getLayoutParams();
                    playMarginsParams.bottomMargin = playMarginsParams.bottomMargin + bottomInset;
                    playVideoView.setLayoutParams(playMarginsParams);

                    ConstraintLayout.LayoutParams muteMarginsParams = (ConstraintLayout.LayoutParams) muteView.getLayoutParams();
                    muteMarginsParams.bottomMargin = muteMarginsParams.bottomMargin + bottomInset;
                    muteView.setLayoutParams(muteMarginsParams);
                }
            }
        }

        @Override
        public void bindItem(@NonNull MediaItem mediaItem) {
            // Makes this holder the target of volume-change updates.
            activeVideoHolder = this;
            this.mediaItem = mediaItem;
            // Each holder is listed once, however often it is rebound.
            if (!videoHolders.contains(this)) {
                videoHolders.add(this);
            }
            // The first available path wins: preferred, then alternate, then the plain path
            String path;
            if (mediaItem.isRecycled()) {
                path = mediaItem.getRecycleBinPath();
            } else if (mediaItem.isPrivate()) {
                path = mediaItem.getPrivatePath();
            } else {
                path = mediaItem.getData();
            }
            // The video uses the same source path that the thumbnail loads from.
            this.videoView.setVideoPath(path);
            // The adapter's shared request builder is reused for every bind
            RequestBuilder requestBuilder = LiveDataDetailPagerAdapter.this.requestBuilder;
            requestBuilder.load(path);
            requestBuilder.listener(new LiveDataThumbnailLoadListener(this, mediaItem));
            requestBuilder.into(thumbView);
            ViewCompat.setTransitionName(this.thumbView, String.valueOf(mediaItem.getId()));

            // Mute stays disabled until the first frame renders (see onInfo).
            muteView.setEnabled(false);
            if (actionListener != null) {
                // Button visibility follows the listener's current controls state, since a reused
                // holder may carry the old one.
                muteView.setVisibility(actionListener.isControlsHidden() ? View.INVISIBLE : View.VISIBLE);
                playVideoView.setVisibility(actionListener.isControlsHidden() ? View.INVISIBLE : View.VISIBLE);
            }

            // Applies any offsets recorded before this holder was bound, subject to each one's
            // once-only flag.
            applyBottomInset(layoutOffset);
            if (!bottomMarginsAdjusted) {
                adjustBottomMargins(bottomOffset);
            }
        }

        @Override
        public void onProgress(int percent, long position, long duration) {
            // Progress reports are dropped while the user drags, so the thumb does not jump under
            // the finger.
            if (!seeking) {
                seekBar.setProgress(percent);
                processTimeView.setText(TimeFormats.formatDuration(position));
            }
        }

        @Override
        public void setChecked(boolean isChecked) {
            // True means controls are hidden, so both the mute and open buttons are hidden.
            muteView.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
            playVideoView.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * Callbacks from the pager to its host; isControlsHidden and toggleControls share the controls
     * state that every holder reads.
     */
    public interface MediaActionListener {
        void onVideoUriSelected(Uri uri);

        void onItemLoaded(MediaItem item);

        void onMuteChanged(boolean isMute);

        boolean isControlsHidden();

        void toggleControls();
    }

    @Nullable
    @Override
    public RequestBuilder<?> getPreloadRequestBuilder(@NonNull MediaItem item) {
        // Picks the source path the same way as the binds.
        final String path = item.isRecycled() ? item.getRecycleBinPath()
                : item.isPrivate() ? item.getPrivatePath() : item.getData();
        // Each preload gets its own builder, so it does not touch the shared builder that the
        // binds use.
        RequestBuilder<Drawable> requestBuilder = Glide.with(appContext)
                .asDrawable()
                .apply(requestOptions);
        requestBuilder.load(path);
        return requestBuilder;
    }

    @Nullable
    @Override
    public int[] getPreloadSize(@NonNull MediaItem mediaItem, int x, int y) {
        // Asks for the display size whatever the target size passed in, matching the override in
        // requestOptions.
        return new int[]{screenWidth, screenHeight};
    }

    /**
     * Keeps the active video holder's mute button and the listener in step with the music stream
     * volume.
     */
    private class VolumeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("android.media.VOLUME_CHANGED_ACTION".equals(intent.getAction())) {
                // Streams other than music are ignored, as is an intent without the stream-type
                // extra, which gives -1.
                final int streamType = intent
                        .getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", -1);
                if (streamType == AudioManager.STREAM_MUSIC) {
                    AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        // On API 23 and above, sound counts as on only when the stream is not
                        // muted and the active video is playing; below that, any volume above 0
                        // counts.
                        if (Build.VERSION.SDK_INT >= 23) {
                            if (activeVideoHolder != null) {
                                if (!audioManager.isStreamMute(AudioManager.STREAM_MUSIC) && activeVideoHolder.videoView.isPlaying()) {
                                    activeVideoHolder.muteView.setSelected(true);
                                    actionListener.onMuteChanged(false);
                                }
                            }
                        } else {
                            if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) > 0) {
                                if (activeVideoHolder != null) {
                                    activeVideoHolder.muteView.setSelected(true);
                                    actionListener.onMuteChanged(false);
                                }
                            }
                        }

                        // Runs after the checks above, so a volume of 0 ends as muted even if the
                        // first branch had just marked sound on.
                        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
                            if (activeVideoHolder != null) {
                                activeVideoHolder.muteView.setSelected(false);
                                actionListener.onMuteChanged(true);
                            }
                        }
                    }
                }
            }
        }
    }
}
