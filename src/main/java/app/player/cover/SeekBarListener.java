/*
 * Drives seeking from a SeekBar. While the user drags, the controller's progress display follows
 * the thumb. On release, the thumb position is stored as the last position and both hide timers
 * are restarted.
 */
package app.player.cover;

import android.widget.SeekBar;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final PlayerController owner;

    public SeekBarListener(PlayerController controller) {
        owner = controller;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            PlayerController.updateProgress(owner, progress, seekBar.getMax());
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Clears ready and any pending hide message for the length of the drag, so the controls
        // stay up while the user touches the bar.
        PlayerController.setReady(owner, false);
        PlayerController.getAutoHideHandler(owner).removeMessages(owner.HIDE_DELAY_MESSAGE);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        PlayerController.setLastPosition(owner, seekBar.getProgress());
        PlayerController.getAutoHideHandler(owner).sendEmptyMessageDelayed(owner.HIDE_DELAY_MESSAGE, 3000);
        // Removing before posting leaves one hide runnable queued, due 300 ms after release; the
        // hide message follows at 3000 ms.
        PlayerController.getAutoHideHandler(owner).removeCallbacks(PlayerController.getHideRunnable(owner));
        PlayerController.getAutoHideHandler(owner).postDelayed(PlayerController.getHideRunnable(owner), 300);
    }
}
