/*
 * Forwards a tap on the watch-video button to the dialog's callback, which must be set before the
 * tap.
 */
package app.core;

import android.view.View;

/** Click listener for the watch-video button*/
public class WatchVideoClickListener implements View.OnClickListener {

	public final UnlockDialog dialog;

	public WatchVideoClickListener(UnlockDialog dialog) {
		this.dialog = dialog;
	}

	@Override public void onClick(View view) {
		dialog.callbackOf(dialog).onWatchVideo(dialog);
	}
}
