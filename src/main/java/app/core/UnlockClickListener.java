/*
 * Spends coins for the unlock dialog and then asks the dialog's callback to unlock.
 */
package app.core;

import android.view.View;

/** Click listener that spends the coins and unlocks*/
public class UnlockClickListener implements View.OnClickListener {

	public final UnlockDialog dialog;

	public UnlockClickListener(UnlockDialog dialog) {
		this.dialog = dialog;
	}

	@Override public void onClick(View view) {
		// The default balance matches the one the reward listener uses: the config offset, or 5
		// without a config.
		int ads_coins = (int) SharedPrefsHelper.getSharedValue(UnlockDialog.contextOf(dialog),
				"ads_coins", dialog.infoOf(dialog) == null
						? 5
						: dialog.infoOf(dialog).getOffset());
		if (dialog.infoOf(dialog) != null) {
			// With a config, its timeout is the cost. Without one, the cost is 50. For example, 70
			// coins become 20, and 30 coins clamp to 0, never negative.
			ads_coins -= dialog.infoOf(dialog).getTimeout();
			if (ads_coins < 0) {
				ads_coins = 0;
			}
		} else {
			ads_coins -= 50;
			if (ads_coins < 0) {
				ads_coins = 0;
			}
		}
		SharedPrefsHelper.putSharedValue(dialog.contextOf(dialog), "ads_coins", ads_coins);
		// The callback runs after the new balance is written, so a set callback is required.
		dialog.callbackOf(dialog).onUnlock(dialog);
	}
}
