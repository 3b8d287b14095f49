package app.welnenor.ui;

import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.support.v4.app.FragmentActivity;

import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import app.player.engine.PlayerManager;

public class DetailPagerCallback implements DetailPagerAdapter.DetailActionListener {
    public final DetailFragment presenter;

    public DetailPagerCallback(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onItemLoaded(MediaItem item) {
        // Reacts only to the item the screen opened with. Other items, or no initial item, are
        // ignored.
        if (null == presenter.getInitialItem() || presenter.getInitialItem().getId() != item.getId()) {
            return;
        }
        FragmentActivity context = presenter.getActivity();
        // Nothing runs once the fragment has no activity.
        if (null == context) return;
        presenter.getHandler().removeMessages(DetailFragment.MESSAGE_START_POSTPONE);
        // Starts the postponed enter transition once the initial item is ready. The pending
        // MESSAGE_START_POSTPONE is dropped first.
        context.supportStartPostponedEnterTransition();
        presenter.getFavoriteButton().setSelected(item.isFavorite());
        int position = presenter.getPager().getCurrentItem();
        // At position 0 the page-selected logic runs directly. At any other position, volume keys
        // are enabled and MESSAGE_PAUSE is rescheduled for 2000 ms.
        if (0 == position && null != presenter.getPageChangeListener()) {
            presenter.getPageChangeListener().onPageSelected(position);
        } else {
            presenter.setVolumeKeysEnabled(true);
            Message msg =
                    presenter.getHandler().obtainMessage(DetailFragment.MESSAGE_PAUSE, position, 0);
            presenter.getHandler().removeMessages(DetailFragment.MESSAGE_PAUSE);
            presenter.getHandler().sendMessageDelayed(msg, 2000);
        }
    }

    @Override
    public void onSingleTap() {
        boolean fullScreen = !presenter.isFullscreen();
        presenter.setFullscreen(fullScreen);
    }

    @Override
    public void onPlayVideoRequested(Uri videoUri) {
        // The source URI is set on the player before the activity starts. The action is built from
        // the package name, so package "x.y" gives "x.y.intent.action.VIDEO". The URI also goes in
        // the intent, where the player reads it and stops whatever it was playing.
        PlayerManager.getInstance(presenter.requireActivity().getApplicationContext()).setSourceUri(videoUri);
        Intent intent = new Intent(presenter.requireActivity().getPackageName() + ".intent.action.VIDEO");
        intent.setDataAndType(videoUri, "video/*");
        presenter.startActivity(intent);
    }

    @Override
    public void onMuteChanged(boolean isStream) {
        // Without an AudioManager, neither the volume keys nor the mute state change.
        if (presenter.getAudioManager() != null) {
            presenter.setVolumeKeysEnabled(isStream);
            presenter.getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, isStream);
        }
    }

    @Override
    public boolean isControlsHidden() {
        // Controls count as hidden exactly when the screen is in fullscreen.
        return presenter.isFullscreen();
    }
}
