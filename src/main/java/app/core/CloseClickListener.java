package app.core;

import android.view.View;

/** Click listener for closing the unlock dialog*/
public class CloseClickListener implements View.OnClickListener {

	public final UnlockDialog dialog;

	public CloseClickListener(UnlockDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * callback must be set before this click, since it is used without a null check.
	 */
	@Override public void onClick(View view) {
		dialog.callbackOf(dialog).onClose(dialog);
	}
}
