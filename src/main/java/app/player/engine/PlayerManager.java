/*
 * Holds one shared playback engine together with its playlist, playback settings and Android audio
 * effects. getInstance builds the object lazily from the application context. release tears the
 * engine down and clears the static instance, so the next getInstance makes a fresh one. A
 * playlist is loaded with setSourceUri or setVideoEntities and played with playIndex or
 * playWithView, which publish the current DataSource under data_source before setting it on the
 * engine. The effects are bound to the engine's audio session, and applyAudioSettings rebuilds
 * them from stored settings.
 */
package app.player.engine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.PresetReverb;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;

import app.video.player.util.SettingsStore;
import app.video.player.core.PlayerEngine;
import app.video.player.event.PlaybackListener;
import app.video.player.event.PlayerEventListener;
import app.floating.FloatingWindowLayout;
import app.video.player.receiver.group.ReceiverGroup;

import com.fenvaro.coplayer.entity.DataSource;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager  {

    /**
     * Created once per manager and kept until release destroys it; most playback calls delegate to
     * it.
     */
    public PlayerEngine engine;

    /**
     * volatile, so the double-checked locking in getInstance hands other threads a fully built
     * object; release sets it back to null.
     */
    public static volatile PlayerManager instance;

    /**
     * Kept here only so release can dismiss it and drop the reference.
     */
    public FloatingWindowLayout listener;

    /**
     * These four flags are plain state for callers; nothing in this class reads them except their
     * getters.
     */
    public boolean controlsEnabled;
    public boolean looping;
    public boolean prepared;
    public boolean ready;

    /**
     * Stored only; unlike displayMode, it is not passed on to the engine.
     */
    public int repeatMode = 0;
    public int displayMode = 0;
    /**
     * Index into dataSources used directly by getCurrentDataSource and playWithView, so callers
     * must keep it inside the list.
     */
    public int currentIndex;


    /**
     * Last speed requested; playIndex sets it back to 1.
     */
    public float playbackSpeed = 1f;

    public long position;

    /**
     * Each effect is null until its enable method succeeds, and null again after its release
     * method.
     */
    public BassBoost bassBoost;
    public Virtualizer virtualizer;
    public PresetReverb presetReverb;
    public Equalizer equalizer;


    /**
     * Playlist handed to the engine. After setVideoEntities it matches videoEntities item for
     * item. After setSourceUri it holds one item while videoEntities is empty.
     */
    public List<DataSource> dataSources = new ArrayList<>();
    public ArrayList<VideoEntity> videoEntities = new ArrayList<>();

    public PlayerManager(Context context) {
        // Uses the application context, so the long-lived engine keeps no Activity alive.
        engine = new PlayerEngine(context.getApplicationContext());
        engine.getView().setBackgroundColor(Color.BLACK);
        engine.setEventHandler(new PlayerCallback(this));
    }

    /**
     * Disables before releasing and nulls the field, so a second call, or a call with no reverb,
     * does nothing.
     */
    public void releaseReverb(){
        if(presetReverb != null){
            presetReverb.setEnabled(false);
            presetReverb.release();
            presetReverb = null;
        }
    }


    public void releaseVirtualizer(){
        if(virtualizer != null){
            virtualizer.setEnabled(false);
            virtualizer.release();
            virtualizer = null;
        }
    }


    /**
     * Double-checked locking. The unsynchronised first check skips the lock once the instance
     * exists. The second check, inside the lock, stops two threads that both saw null from each
     * building an engine.
     */
    public static PlayerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayerManager.class) {
                if (instance == null) {
                    instance = new PlayerManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * PlayerCallback calls this when the engine reports code 1050.
     */
    public void reset() {
        engine.reset();
    }

    public void resumePlayback(){
        engine.resume();
    }

    /**
     * A null view makes playWithView reset the engine and replay the current item without
     * attaching a container.
     */
    public void playCurrent() {
        playWithView(null);
    }

    public void stop() {
        engine.stop();
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    /**
     * Throws IndexOutOfBoundsException when the list is empty or currentIndex is out of range.
     */
    public DataSource getCurrentDataSource() {
        return dataSources.get(currentIndex);
    }

    /**
     * Returns the live list, not a copy, so changes made by a caller change what playIndex plays.
     */
    public List<DataSource> getDataSources() {
        return dataSources;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    /**
     * Kept here as well as in the engine, so getDisplayMode answers from the field.
     */
    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        engine.setDisplayMode(displayMode);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * playWithView checks the result for null before using it.
     */
    public ReceiverGroup getPlaybackInfo() {
        return engine.getReceiverGroup();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public Bitmap getFrame() {
        return engine.getCurrentFrame();
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    public int getPlayerState() {
        return engine.getState();
    }

    public MediaPlayer.TrackInfo[] getTrackInfo() {
        return engine.getTrackInfo();
    }

    public ArrayList<VideoEntity> getVideoEntities() {
        return videoEntities;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isLooping() {
        return looping;
    }

    public boolean isReady() {
        return ready;
    }

    // States 0, 1, 5, -1 and 6 count as not playing
    public boolean isPlaying() {
        int state = getPlayerState();
        return state != 0 && state != 1 && state != 5 && state != -1 && state != 6;
    }

    public boolean isStarted() {
        return engine.isStarted();
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    public void pause() {
        engine.pause();
    }

    /**
     * Effects go first, while the engine that owns their audio session is still alive. Listeners
     * are unset before destroy. Clearing instance last makes the next getInstance build a new
     * engine, while references already held still point at this destroyed one.
     */
    public void release() {
        releaseAudioEffects();
        if (listener != null) {
            listener.dismiss();
            listener = null;
        }
        engine.reset();
        engine.stop();
        engine.setOnPlayerEventListener((PlayerEventListener) null);
        engine.setOnPlaybackListener((PlaybackListener) null);
        engine.destroy();
        PlayerManager.instance = null;
    }

    public void releaseBassBoost(){
        if(bassBoost != null){
            bassBoost.setEnabled(false);
            bassBoost.release();
            bassBoost = null;
        }
    }

    /**
     * Frees all four effects; each step skips an effect that is already null.
     */
    public void releaseAudioEffects(){
        releaseBassBoost();
        releaseVirtualizer();
        releaseReverb();
        releaseEqualizer();
    }

    public void releaseEqualizer(){
        if(equalizer != null){
            equalizer.setEnabled(false);
            equalizer.release();
            equalizer = null;
        }
    }

    public int getDuration() {
        return engine.getDuration();
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public void setControlsEnabled(boolean controlsEnabled) {
        this.controlsEnabled = controlsEnabled;
    }

    public int getCurrentPosition() {
        return engine.getCurrentPosition();
    }

    public int getBufferedPercent() {
        return engine.getBufferPercentage();
    }

    public long getPosition() {
        return position;
    }

    /**
     * Replaces the whole playlist with one item, which has no entity. currentIndex is reset to 0,
     * and playWithView reads it.
     */
    public void setSourceUri(Uri uri) {
        // Only replaces the list; playback starts with a later playCurrent or playWithView.
        DataSource dataSource = new DataSource();
        dataSource.setUri(uri);
        videoEntities.clear();
        dataSources.clear();
        dataSources.add(dataSource);
        currentIndex = 0;
    }

    /**
     * Copies the entities instead of keeping the caller's list and rebuilds dataSources in the
     * same order. currentIndex is left as it was, so callers set it before playing.
     */
    public void setVideoEntities(List<VideoEntity> videoEntities) {
        this.videoEntities.clear();
        this.videoEntities.addAll(videoEntities);
        dataSources.clear();
        for (VideoEntity entity : videoEntities){
            // Private entities use their privatePath as the source, others their file path.
            DataSource dataSource = new DataSource(entity.isPrivate() ? entity.getPrivatePath() : entity.getFilePath());
            // The entity title goes into the path field, and the last watch time, narrowed to int,
            // into the source type.
            dataSource.setPath(entity.getTitle());
            dataSource.setSourceType((int) entity.getLastWatchTime());

            dataSources.add(dataSource);
        }
    }

    public void playIndex(int index) {
        // An empty list or an index past the end does nothing. Each new item starts at 1x, in the
        // speed field and in the engine.
        if (dataSources != null && !dataSources.isEmpty() && index <= dataSources.size() - 1) {
            currentIndex = index;
            playbackSpeed = 1f;
            engine.reset();
            engine.setSpeed(playbackSpeed);
            // Publishing data_source lets PlayerStateListener, which filters on that key, update
            // the controller. It goes first, so the covers read it when the source is set.
            getPlaybackInfo().getGroupValue().putValue("data_source", dataSources.get(index));
            engine.setDataSource(dataSources.get(index));
            engine.play(true);
        }
    }


    /**
     * With a view, the engine is attached to it first, and playback is skipped while the receiver
     * group's show_error flag is true. Without a view, the engine is reset instead. Either way,
     * the current item is then published under data_source and played. playbackSpeed is left as it
     * is, unlike in playIndex.
     */
    public void playWithView(ViewGroup viewGroup) {
        if (dataSources == null || dataSources.isEmpty()) {
            return;
        }


        if (viewGroup != null) {
            ReceiverGroup info = getPlaybackInfo();
            engine.attachContainer(viewGroup, true);
            if (info != null) {
                // Returning here leaves the engine attached to the new container but with no new
                // source set.
                if (info.getGroupValue().getBoolean("show_error")) {
                    return;
                }
            }
        } else {
            engine.reset();
        }

        ReceiverGroup group = getPlaybackInfo();
        if (group != null) {
            group.getGroupValue().putValue("data_source", dataSources.get(currentIndex));
        }
        engine.setDataSource(dataSources.get(currentIndex));
        engine.play(true);
    }

    public void seekTo(int ms) {
        engine.seekTo(ms);
    }

    public void setVolume(int volume) {
        engine.setVolume(volume);
    }

    public void setPlaybackListener(PlaybackListener iPropertyListener) {
        engine.setOnPlaybackListener(iPropertyListener);
    }

    public void setListener(FloatingWindowLayout floatingWindowLayout) {
        this.listener = floatingWindowLayout;
    }

    public void setViewListener(ReceiverGroup callback) {
        engine.setReceiverGroup(callback);
    }

    public void setEventListener(PlayerEventListener iEventListener) {
        engine.setOnPlayerEventListener(iEventListener);
    }

    public void setPrepared(boolean prepared) {
        this.prepared = prepared;
    }

    /**
     * The field keeps this rate until the next playIndex sets it back to 1.
     */
    public void setPlaybackSpeed(float playbackSpeed) {
        this.playbackSpeed = playbackSpeed;
        engine.setSpeed(playbackSpeed);
    }

    /**
     * Only adjusts an existing reverb, so enableReverb must run first; with no reverb, the preset
     * is dropped. Errors from the effect are logged, and the reverb is kept.
     */
    public void setReverbPreset(short preset) {
        try {
            if(presetReverb != null){
                presetReverb.setPreset(preset);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as setReverbPreset: with no virtualizer nothing changes, and failures are only
     * logged.
     */
    public void setVirtualizerStrength(short strength) {
        try {
            if(virtualizer != null){
                virtualizer.setStrength(strength);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    public void setStereoVolume(float leftVolume , float rightVolume) {
        engine.setStereoVolume(leftVolume , rightVolume);
    }

    public int getTrackDuration(int index) {
        return engine.getTrackDuration(index);
    }

    /**
     * Same pattern as setReverbPreset, for the bass boost.
     */
    public void setBassBoostStrength(short strength){
        try {
            if(bassBoost != null){
                bassBoost.setStrength(strength);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only changes an existing equalizer, unlike setEqualizerBand, which creates one when needed.
     */
    public void setEqualizerBandLevel(short band,short  level){
        try {
            if(equalizer != null){
                equalizer.setBandLevel(band,level);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public int getRepeatMode() {
        return repeatMode;
    }

    /**
     * Attaches the container only; no source is set and nothing is played.
     */
    public void attachView(ViewGroup viewGroup) {
        engine.attachContainer(viewGroup, false);
    }

    /**
     * All four effects are created on this session.
     */
    public int getAudioSessionId() {
        return engine.getAudioSessionId();
    }


    /**
     * Replaces any existing virtualizer with a new one at priority 0 on the engine's session. If
     * construction or setup throws, the partly built effect is released, so the field ends null.
     */
    public void enableVirtualizer(short strength){
        try {
            releaseVirtualizer();
            virtualizer = new Virtualizer(0,getAudioSessionId());
            virtualizer.setStrength(strength);
            virtualizer.setEnabled(true);
        }catch (Exception e){
            releaseVirtualizer();
            e.printStackTrace();
        }
    }


    /**
     * Same replace-or-null pattern as enableVirtualizer.
     */
    public void enableReverb(short preset){
        try {
            releaseReverb();
            // Bound to the engine's audio session, as the other effects are.
            presetReverb = new PresetReverb(0,getAudioSessionId());
            presetReverb.setPreset(preset);
            presetReverb.setEnabled(true);
        }catch (Exception e){
            releaseReverb();
            e.printStackTrace();
        }
    }

    /**
     * Same replace-or-null pattern as enableVirtualizer, for the bass boost.
     */
    public void enableBassBoost(short strength){
        try {
            releaseBassBoost();
            bassBoost = new BassBoost(0,getAudioSessionId());
            bassBoost.setStrength(strength);
            bassBoost.setEnabled(true);
        }catch (Exception e){
            releaseBassBoost();
            e.printStackTrace();
        }
    }

    /**
     * The first band makes the equalizer; later bands reuse it. A rejected band is only logged;
     * other failures release the equalizer and set the field to null.
     */
    public void setEqualizerBand(short band,short level){
        try {
            if (equalizer == null) {
                equalizer = new Equalizer(0,getAudioSessionId());
            }
            equalizer.setBandLevel(band,level);
            equalizer.setEnabled(true);
        }catch (IllegalArgumentException e){
            e.printStackTrace();
        }catch (Exception e){
            releaseEqualizer();
            e.printStackTrace();
        }
    }




    /**
     * With isUsed true, rebuilds the channel balance and all four effects from SettingsStore. With
     * false, restores full volume on both channels and frees every effect. The balance is applied
     * only below Android P; the effects are applied on every version.
     */
    public void applyAudioSettings(Context context,boolean isUsed){

        int volumePercent = -1;

        if (isUsed) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
                volumePercent = SettingsStore.getInstance(context).getInt("eq_volume_track_progress", -1);
                // -1 is the default passed to getInt, so an unset value gives full volume on both
                // channels.
                if (volumePercent == -1) {
                    setStereoVolume(1f,1f);
                } else {
                    // Balance between left and right channel from a 0..100 progress value
                    setStereoVolume((float) Math.sqrt(1 - (volumePercent * volumePercent) / 10000.0), (float) Math.sqrt(1 - ((100 - volumePercent) * (100 - volumePercent)) / 10000.0));
                }
            }


            // Stored as a float, read with a default of 500 and narrowed to short. 500 is the
            // middle of the 0 to 1000 strength range.
            int bassBoostValue = (int) SettingsStore.getInstance(context.getApplicationContext()).getFloat("eq_bass_boot_value", 500f);
            enableBassBoost((short) bassBoostValue);

            int virtualizerValue = (int) SettingsStore.getInstance(context.getApplicationContext()).getFloat("eq_virtualizer_value", 500f);
            enableVirtualizer((short) virtualizerValue);

            // The stored int is used directly as the PresetReverb preset; the default 0 is
            // PRESET_NONE.
            int reverbValue = SettingsStore.getInstance(context.getApplicationContext()).getInt("eq_preset_reverb_value", 0);
            enableReverb((short) reverbValue);

            // Freed first, so the first setEqualizerBand call below builds a new equalizer on the
            // current session instead of reusing the old one.
            releaseEqualizer();
            // Each stored entry sets one band in steps of 100 millibels. The default {3, 0, 0, 0,
            // 3} sets bands 0 and 4 to 300 and leaves the middle three at 0. The cast expects the
            // stored object to be an int array.
            int[] equalizerValues = (int[]) SettingsStore.getInstance(context.getApplicationContext()).getObject("eq_equalizer_value", new int[]{3, 0, 0, 0, 3});
            for (int i = 0; i < equalizerValues.length; i++) {
                setEqualizerBand((short) i,(short) (equalizerValues[i] * 100));
            }

        } else {
            // Restores full volume on both channels on every version, although the balance is only
            // changed below P.
            setStereoVolume(1f,1f);
            releaseAudioEffects();
        }
    }

}
