/*
 * Drives detail playback and chrome from the pager's events. When a scroll state of 1 or 2 begins,
 * it stops video in the current holder. When a page is selected, it refreshes the counter, current
 * view and holder, favourite state, music-stream mute and volume-key handling. For video pages
 * outside a slideshow, it posts a delayed MESSAGE_PAUSE to the presenter's handler.
 * DetailAdapterDataObserver and the pager callbacks also call onPageSelected directly.
 */
package app.welnenor.ui;

import android.media.AudioManager;
import android.os.Message;

import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;
import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.widget.pager3.ViewPager3;

import app.gallery.adapter.MediaViewHolder;

public class DetailPageChangeListener extends ViewPager3.OnPageChangeCallback {

    public final DetailFragment presenter;

    public DetailPageChangeListener(DetailFragment presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The holder acted on is the one left from the last selection. DetailPagerAdapter holders
        // get resetPlayback, while live-data holders only get pausePlayback.
        if (1 == state || 2 == state) {
            if (presenter.getCurrentHolder() instanceof DetailPagerAdapter.VideoViewHolder) {
                DetailPagerAdapter.VideoViewHolder holder = (DetailPagerAdapter.VideoViewHolder) presenter.getCurrentHolder();
                holder.resetPlayback();
            } else if (presenter.getCurrentHolder() instanceof LiveDataDetailPagerAdapter.VideoViewHolder) {
                LiveDataDetailPagerAdapter.VideoViewHolder holder = (LiveDataDetailPagerAdapter.VideoViewHolder) presenter.getCurrentHolder();
                holder.pausePlayback();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // The counter is 1-based over getLastPosition, which MediaListObserver sets to the list
        // size; position 2 of 10 items shows "3/10".
        presenter.getPageText().setText((position + 1) + "/" + presenter.getLastPosition());
        // The holder is replaced only when the pager has a view for this position; otherwise the
        // previous holder stays current.
        presenter.setCurrentView(presenter.getPager().getPageView(position));
        if (presenter.getCurrentView() != null) {
            presenter.setCurrentHolder(presenter.getPager().getPageViewHolder(presenter.getCurrentView()));
        }
        MediaItem item = null;
        if (presenter.getActionType() == 4 || presenter.getActionType() == 5
                || presenter.getActionType() == 6) {
            item = presenter.getLiveDataAdapter().getItem(position);
        } else {
            item = presenter.getPagerAdapter().getMediaItem(position);
            if (null != item) {
                // The favourite button mirrors isFavorite, and only on the plain pager adapter path.
                presenter.getFavoriteButton().setSelected(item.isFavorite());
            }
        }
        // Any pending MESSAGE_PAUSE from the previous page is dropped before a new one may be posted.
        presenter.getHandler().removeMessages(DetailFragment.MESSAGE_PAUSE);
        // Video pages mute the music stream and enable volume keys, and any other item reverses
        // both. A null item fails instanceof and takes the non-video branch.
        if (item instanceof VideoItem) {
            // The holder's checked state mirrors whether the screen is fullscreen.
            if (presenter.getCurrentHolder() instanceof MediaViewHolder) {
                ((MediaViewHolder) presenter.getCurrentHolder()).setChecked(presenter.isFullscreen());
            }
            if (presenter.getAudioManager() != null) {
                presenter.getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
            presenter.setVolumeKeysEnabled(true);
            // No delayed message is sent during a slideshow. Otherwise MESSAGE_PAUSE, carrying the
            // position, fires after 2000 ms.
            if (!presenter.getPager().isPlayingSlideShow()) {
                Message msg =
                        presenter.getHandler().obtainMessage(DetailFragment.MESSAGE_PAUSE, position, 0);
                presenter.getHandler().sendMessageDelayed(msg, 2000);
            }
        } else {
            presenter.setVolumeKeysEnabled(false);
            if (presenter.getAudioManager() != null) {
                presenter.getAudioManager().setStreamMute(AudioManager.STREAM_MUSIC, false);
            }
        }
    }
}
