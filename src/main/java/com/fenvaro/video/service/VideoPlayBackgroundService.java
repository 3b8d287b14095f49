/*
 * Keeps a video playing after its player view is detached, and shows an ongoing foreground
 * notification with play/pause, next and close buttons. onCreate builds broadcast action strings
 * from the package name and registers a receiver. The notification's PendingIntents fire those
 * actions, and the receiver sends each one to togglePlayPause, playNext, an activity relaunch, a
 * cover refresh or a stop. showNotification creates notificationManager, notification and
 * remoteViews, which the other methods mutate and re-post, and most of them skip that work while
 * these are still null. Progress is written to MediaDatabase when moving to the next item or
 * exiting, and onDestroy releases the shared PlayerManager unless the activity was relaunched to
 * take it over.
 */
package com.fenvaro.video.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import app.resource2.DrawableRes;
import app.resource2.LayoutIds;
import app.resource2.ViewIds;
import c.f.e.util.ExecutorPools;
import app.player.engine.PlayerManager;
import c.f.e.service.VideoPlaybackTimer;
import app.video.player.util.SettingsStore;
import app.video.player.util.VideoUtils;

import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.video.mediadiscoverer.data.db.MediaDatabase;
import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;
import com.fenvaro.video.ui.activity.VideoPlayActivity;

/**
 * Maintain the background playback and notification on video playback page
 */
public class VideoPlayBackgroundService extends Service {

    /**
     * The single id passed to notify, cancel, startForeground and every NotificationTarget, so
     * each update replaces the same notification instead of adding one.
     */
    public final int notificationId = 0xff001300;
    /**
     * activityLaunched stops onDestroy from releasing the player once the activity is relaunched.
     * exiting makes onDestroy save progress and stops updatePlayIcon from re-posting a cancelled
     * notification.
     */
    public boolean activityLaunched, exiting;
    public LocalBinder binder = new LocalBinder();
    public BroadcastReceiver receiver;
    /**
     * Static, but assigned only in onCreate, so they stay null until a service instance has been
     * created. Prefixing the package name keeps them distinct from other apps' broadcasts.
     */
    public static String playPauseAction, playNextAction, exitAction, notificationClickAction, stopPlaybackAction, updatePlayAction;
    public NotificationManager notificationManager;
    public Notification notification;
    /**
     * Replaced on each showNotification call. playNext, the update action and the icon methods
     * edit it in place and then re-notify the same notification object.
     */
    public RemoteViews remoteViews;
    public CountDownTimer countDownTimer;

    /**
     * In-process clients cast the binder returned from onBind and call getService to reach this
     * instance directly, for example to call releasePlayback or startSleepTimer.
     */
    public class LocalBinder extends Binder {
        public VideoPlayBackgroundService getService() {
            return VideoPlayBackgroundService.this;
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The actions must be built before the IntentFilter below is filled, or the receiver would
        // register null actions.
        playPauseAction = getPackageName() + "" +
                ".VIDEO_PLAY_PAUSE";
        playNextAction = getPackageName() + "" +
                ".VIDEO_PLAY_NEXT";
        exitAction = getPackageName() + "" +
                ".VIDEO_EXIT";
        notificationClickAction = getPackageName() + "" +
                ".VIDEO_NOTIFICATION_CLICK";
        stopPlaybackAction = getPackageName() + "" +
                ".VIDEO_STOP_PLAY_BACK";
        updatePlayAction = getPackageName() + "" +
                ".VIDEO_UPDATE_PLAY";
        // A single receiver handles every notification button and the external update and stop
        // broadcasts. Unknown or null actions are ignored.
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action != null) {
                    if (action.equals(playPauseAction)) {
                        togglePlayPause();
                    } else if (action.equals(playNextAction)) {
                        if (notification != null) {
                            playNext();
                        }
                    } else if (action.equals(notificationClickAction)) {
                        // The flag is set before stopSelf so that onDestroy leaves the player
                        // alive for the activity being started. setPrepared(false) is called on
                        // the player before that activity starts.
                        activityLaunched = true;
                        PlayerManager.getInstance(getApplicationContext()).setPrepared(false);
                        Intent playIntent = new Intent(VideoPlayBackgroundService.this, VideoPlayActivity.class);
                        playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Intent intent1 = new Intent();
                        intent1.setAction(getPackageName() + ".video.VIEW");
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        Intent intent2 = new Intent();
                        intent2.setAction(getPackageName() + ".video.MAIN");
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                        // startActivities puts the last intent on top, so VideoPlayActivity is
                        // shown with the .video.VIEW and .video.MAIN activities stacked beneath it
                        // for back navigation.
                        Intent[] intents = {intent2, intent1, playIntent};
                        startActivities(intents);
                        if (notificationManager != null) {
                            notificationManager.cancel(notificationId);
                        }
                        // Removes the foreground state and its notification, then stops the
                        // service, which leads to onDestroy with activityLaunched already true.
                        stopForeground(true);
                        stopSelf();
                    } else if (action.equals(updatePlayAction)) {
                        try {
                            if (notification != null && notificationManager != null) {
                                // Refreshes the title and cover for the player's current index
                                // without changing playback. Any failure, such as an index outside
                                // the lists, is caught and logged.
                                int position = PlayerManager.getInstance(getApplicationContext()).getCurrentIndex();
                                remoteViews.setTextViewText(ViewIds.tv_title, ((DataSource) PlayerManager.getInstance(getApplicationContext()).getDataSources().get(position)).getPath());
                                NotificationTarget target = new NotificationTarget(getApplicationContext(), ViewIds.iv_cover, remoteViews,
                                        notification, notificationId);
                                // The grey-tinted play arrow is shown while Glide loads the
                                // thumbnail. The NotificationTarget then puts the bitmap into
                                // iv_cover and re-posts under notificationId.
                                Drawable drawable = ContextCompat.getDrawable(VideoPlayBackgroundService.this, DrawableRes.ic_play_arrow_black_24dp);
                                drawable.setColorFilter(0xffaeaeae, PorterDuff.Mode.SRC_IN);
                                RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap();
                                builder.load(PlayerManager.getInstance(getApplicationContext()).getVideoEntities().get(position).getThumbnailPath());
                                builder.apply(new RequestOptions().placeholder(drawable)).into(target);
                                // Posts now so the new title appears before the cover image
                                // finishes loading.
                                notificationManager.notify(notificationId, notification);
                            }
                        } catch (Exception e) {
                            Log.e("VideoBackgroundService", e.getMessage());
                        }
                    } else if (action.equals(exitAction)) {
                        if (notificationManager != null) {
                            // Only reached after showNotification has run. exiting makes onDestroy
                            // save the current position.
                            exiting = true;
                            notificationManager.cancel(notificationId);
                            stopForeground(true);
                            stopSelf();
                        }
                    } else if (action.equals(stopPlaybackAction)) {
                        // Unlike the exit action, this one leaves the service running and the
                        // player untouched; it only drops the notification and foreground state.
                        if (notificationManager != null) {
                            notificationManager.cancel(notificationId);
                            stopForeground(true);
                        }
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(playPauseAction);
        filter.addAction(playNextAction);
        filter.addAction(exitAction);
        filter.addAction(notificationClickAction);
        filter.addAction(stopPlaybackAction);
        filter.addAction(updatePlayAction);
        // The receiver is registered at runtime, so these actions are only handled while this
        // service exists. onDestroy unregisters it.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelAll clears every notification posted by this app, not only notificationId.
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        unregisterReceiver(receiver);
        // Cancelled here so the sleep timer cannot fire against a destroyed service.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Save the latest play progress when releasing player
        if (exiting) {
            saveProgress(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
        }
        // When the notification click relaunched the activity, the player is handed over to it
        // instead of being released.
        if (!activityLaunched) {
            PlayerManager.getInstance(getApplicationContext()).release();
        }
    }

    /**
     * Detaches the player view and shows the playback notification while playing.
     */
    public void releasePlayback() {
        // Does nothing while paused. When playing, it detaches the view so the player keeps
        // running without a surface, then makes the service foreground with the notification.
        if (PlayerManager.getInstance(getApplicationContext()).isPlaying()) {
            // Detach the player view
            PlayerManager.getInstance(getApplicationContext()).attachView(null);
            showNotification();
        }
    }

    // Play the next item in the list
    public final void playNext() {
        try {
            // Both objects exist only after showNotification, so a call before the notification is
            // shown does nothing.
            if (notification != null && notificationManager != null) {
                // Save last play progress
                saveProgress(PlayerManager.getInstance(getApplicationContext()).getCurrentPosition());
                // Compute the next position, wrapping around to the first
                int nextPosition;
                // The index wraps around. With 3 data sources and current index 2, the test 2 < 2
                // fails, so nextPosition becomes 0. From index 0 it becomes 1.
                if (PlayerManager.getInstance(getApplicationContext()).getCurrentIndex() < PlayerManager.getInstance(getApplicationContext()).getDataSources().size() - 1) {
                    nextPosition = PlayerManager.getInstance(getApplicationContext()).getCurrentIndex() + 1;
                } else {
                    nextPosition = 0;
                }
                // Switch to the next item
                PlayerManager.getInstance(getApplicationContext()).playIndex(nextPosition);
                // Update notification UI
                remoteViews.setTextViewText(ViewIds.tv_title, ((DataSource) PlayerManager.getInstance(getApplicationContext()).getDataSources().get(nextPosition)).getPath());
                // The pause icon is set because the newly selected item starts playing.
                remoteViews.setImageViewResource(ViewIds.iv_play, DrawableRes.ic_pause_black_24dp);
                NotificationTarget target = new NotificationTarget(getApplicationContext(), ViewIds.iv_cover, remoteViews,
                        notification, notificationId);
                Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_play_arrow_black_24dp);
                drawable.setColorFilter(0xffaeaeae, PorterDuff.Mode.SRC_IN);
                RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap();
                builder.load(PlayerManager.getInstance(getApplicationContext()).getVideoEntities().get(nextPosition).getThumbnailPath());
                builder.apply(new RequestOptions().placeholder(drawable)).into(target);
                notificationManager.notify(notificationId, notification);
            }
        } catch (Exception e) {
            Log.e("Error", e.getMessage());
        }
    }

    // Pause and resume playback
    public final void togglePlayPause() {
        // isStarted is used as the "is playing" test here and in showNotification: true pauses
        // and shows the play icon, false resumes and shows the pause icon.
        if (PlayerManager.getInstance(getApplicationContext()).isStarted()) {
            PlayerManager.getInstance(getApplicationContext()).pause();
            if (remoteViews != null && notificationManager != null) {
                remoteViews.setImageViewResource(ViewIds.iv_play, DrawableRes.ic_play_arrow_black_24dp);
                notificationManager.notify(notificationId, notification);
            }
        } else {
            // The play action from VideoUtils is broadcast to other receivers before playback
            // resumes.
            sendBroadcast(new Intent(VideoUtils.getPlayAction(this)));
            PlayerManager.getInstance(getApplicationContext()).resumePlayback();
            if (remoteViews != null && notificationManager != null) {
                remoteViews.setImageViewResource(ViewIds.iv_play, DrawableRes.ic_pause_black_24dp);
                notificationManager.notify(notificationId, notification);
            }
        }
    }

    // Save the specified progress to database
    public final void saveProgress(int progress) {
        // Returns silently when the current index is -1 or past the end of getVideoEntities. The
        // list is indexed by the same index as getDataSources.
        if (PlayerManager.getInstance(getApplicationContext()).getCurrentIndex() < PlayerManager.getInstance(getApplicationContext()).getVideoEntities().size() && PlayerManager.getInstance(getApplicationContext()).getCurrentIndex() >= 0) {
            VideoEntity video = PlayerManager.getInstance(getApplicationContext()).getVideoEntities().get(PlayerManager.getInstance(getApplicationContext()).getCurrentIndex());
            // Don't need to save online video progress
            if (video.getFilePath().toLowerCase().contains("http") || video.getFilePath().toLowerCase().contains("https")) {
                return;
            }
            // The stored duration is used first, then the player's duration. If both are 0, no
            // percentage can be computed and nothing is saved.
            int duration = (int) video.getDuration();
            if (duration == 0) {
                duration = PlayerManager.getInstance(getApplicationContext()).getDuration();
            }
            if (duration == 0) {
                return;
            }
            // The new play count, position and percentage are set on a new VideoEntity built from
            // video. For example, progress 30000 with duration 120000 gives 30000 / 120000f * 100
            // = 25.
            VideoEntity entity = new VideoEntity(video);
            // Each save raises the play count by one and stores the progress in lastWatchTime.
            entity.setPlayCount(video.getPlayCount() + 1);
            entity.setLastWatchTime(progress);
            entity.setLastWatchProgress((int) (progress / (float) duration * 100));
            // The database write runs on the executor from getSingleExecutor, not the calling
            // thread, so it may finish after this method returns.
            new ExecutorPools().getSingleExecutor().execute(() -> {
                MediaDatabase database = MediaDatabase.getInstance(getApplicationContext());
                // Hidden videos go through getPrivateDao as a PrivateVideoEntity; other videos go
                // through getVideoDao.
                if (video.isPrivate()) {
                    PrivateVideoEntity privateVideoEntity = new PrivateVideoEntity(entity);
                    privateVideoEntity.setVideoId(entity.getVideoId());
                    privateVideoEntity.setPrivatePath(entity.getPrivatePath());
                    privateVideoEntity.setPrivate(entity.isPrivate());
                    database.getPrivateDao().insert(privateVideoEntity);
                } else {
                    database.getVideoDao().update(entity);
                }
            });
            // The last_play keys are written immediately, without waiting for the database task.
            // Private videos never become the last-played entry.
            if (!video.isPrivate()) {
                SettingsStore.getInstance(getApplicationContext()).put("last_play", video.getVideoId());
                SettingsStore.getInstance(getApplicationContext()).put("last_play_folder", PlayerManager.getInstance(getApplicationContext()).getPosition());
            }
        }
    }

    /**
     * Sleep the player with to the specify time
     *
     * @param millis The millisecond of time to count down
     */
    public void startSleepTimer(long millis) {
        // A value of 0 is ignored, and any running timer keeps going. Otherwise the running timer
        // is cancelled and replaced, so at most one timer is held in countDownTimer.
        if (millis != 0) {
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
            countDownTimer = new VideoPlaybackTimer(this, millis, 1000);
            countDownTimer.start();
        }
    }

    // Update the UI for the play button in notification
    public void updatePlayIcon(boolean isPlaying) {
        // Called from outside this service when the player's state changes. Skipped once exiting
        // is set, so a notification cancelled by the close button is not posted again.
        if (remoteViews != null && notificationManager != null && !exiting) {
            remoteViews.setImageViewResource(ViewIds.iv_play, isPlaying ? DrawableRes.ic_pause_black_24dp : DrawableRes.ic_play_arrow_black_24dp);
            notificationManager.notify(notificationId, notification);
        }
    }

    // Build and show the foreground notification with the video title and playback controls
    public final void showNotification() {
        // Rebuilt on each call so the title, icons and button visibility always match the current
        // item.
        remoteViews = new RemoteViews(getPackageName(), LayoutIds.layout_notification_audio);
        DataSource dataSource = PlayerManager.getInstance(getApplicationContext()).getCurrentDataSource();
        String title = resolveTitle(dataSource);
        // The same index is used for getDataSources and getVideoEntities below, so the two lists
        // must line up.
        int position = PlayerManager.getInstance(getApplicationContext()).getCurrentIndex();
        remoteViews.setTextViewText(ViewIds.tv_title, title);
        remoteViews.setImageViewResource(ViewIds.iv_play, PlayerManager.getInstance(getApplicationContext()).isStarted() ? DrawableRes.ic_pause_black_24dp : DrawableRes.ic_play_arrow_black_24dp);
        Intent playPauseIntent = new Intent(playPauseAction);
        // All four PendingIntents use request code 0. They still stay separate because each intent
        // has its own action, and FLAG_UPDATE_CURRENT reuses an existing one with the same action.
        remoteViews.setOnClickPendingIntent(ViewIds.iv_play, PendingIntent.getBroadcast(this, 0, playPauseIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent playNextIntent = new Intent(playNextAction);
        remoteViews.setOnClickPendingIntent(ViewIds.iv_next, PendingIntent.getBroadcast(this, 0, playNextIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent exitIntent = new Intent(exitAction);
        remoteViews.setOnClickPendingIntent(ViewIds.iv_close, PendingIntent.getBroadcast(this, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        Intent clickIntent = new Intent(notificationClickAction);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O, a notification needs a channel. Its id must equal the one passed to the
        // builder below, and IMPORTANCE_LOW keeps it silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(
                    getPackageName() + ".videoChannel", "VideoBackground",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(mChannel);
        }

        // setOngoing prevents the user from swiping the notification away, so only the close
        // button or the other stop paths remove it.
        notification = new NotificationCompat.Builder(this, getPackageName() + ".videoChannel")
                .setContent(remoteViews)
                .setContentIntent(pendingIntent)
                .setSmallIcon(DrawableRes.ic_small_icon)
                .setOngoing(true).build();
        NotificationTarget target = new NotificationTarget(getApplicationContext(), ViewIds.iv_cover, remoteViews,
                notification, notificationId);
        String path = PlayerManager.getInstance(getApplicationContext()).getDataSources().get(position).getUrl();
        Drawable drawable = ContextCompat.getDrawable(this, DrawableRes.ic_play_arrow_black_24dp);
        drawable.setColorFilter(0xffaeaeae, PorterDuff.Mode.SRC_IN);
        // Three cover cases. A URL containing "http" loads the play arrow itself as the cover. A
        // data source with a Uri loads that Uri. Anything else loads the entity's thumbnail path.
        // The next button is visible only in the last case.
        if (path != null && (path.toLowerCase().contains("http") || path.toLowerCase().contains("https"))) {
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap();
            builder.load(DrawableRes.ic_play_arrow_black_24dp).apply(new RequestOptions().placeholder(drawable)).into(target);
            remoteViews.setViewVisibility(ViewIds.iv_next, View.GONE);
        } else if (dataSource.getUri() != null) {
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap();
            builder.load(dataSource.getUri());
            builder.apply(new RequestOptions().placeholder(drawable)).into(target);
            remoteViews.setViewVisibility(ViewIds.iv_next, View.GONE);
        } else {
            RequestBuilder<Bitmap> builder = Glide.with(getApplicationContext()).asBitmap();
            builder.load(PlayerManager.getInstance(getApplicationContext()).getVideoEntities().get(position).getThumbnailPath());
            builder.apply(new RequestOptions().placeholder(drawable)).into(target);
            remoteViews.setViewVisibility(ViewIds.iv_next, View.VISIBLE);
        }

        // startForeground uses the same id, so the service is tied to this already-posted
        // notification and keeps running after the view is detached.
        notificationManager.notify(notificationId, notification);
        startForeground(notificationId, notification);
    }

    /**
     * Trying to resolve the file name from DataSource.
     *
     * @param dataSource DataSource of the play media
     * @return name of this media
     */
    public final String resolveTitle(DataSource dataSource) {
        // Tries the sources in order: the path, then a name from the Uri, then the URL. It returns
        // "" for a null data source or when nothing yields a name.
        if (dataSource != null) {
            String name = dataSource.getPath();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
            Uri uri = dataSource.getUri();
            if (uri != null) {
                final String scheme = uri.getScheme();
                if (scheme == null) {
                    name = uri.getPath();
                } else if ("file".equals(scheme)) {
                    name = uri.getLastPathSegment();
                } else if ("content".equals(scheme)) {
                    // Only the first row's DISPLAY_NAME is read. The finally block closes the
                    // cursor even when reading throws.
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null);
                    if (cursor != null) {
                        try {
                            if (!cursor.isClosed()) {
                                if (cursor.moveToFirst()) {
                                    final int columnIndex = cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME);
                                    if (columnIndex > -1) {
                                        name = cursor.getString(columnIndex);
                                    }
                                }
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                }
                if (!TextUtils.isEmpty(name)) {
                    return name;
                }
            }
            if (!TextUtils.isEmpty(dataSource.getUrl())) {
                return dataSource.getUrl();
            }
        }
        return "";
    }

}
