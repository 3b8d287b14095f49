/*
 * Dialog button handler that, depending on a flag fixed at construction, either shows an
 * interstitial ad and leaves the activity open, or finishes the activity.
 */
package app.grid.edit;

import android.content.DialogInterface;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;
import promotion.ads.AdManager;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final SimpleGridEditActivity activity;
    public final boolean dismissOnly;

    public ConfirmClickListener(SimpleGridEditActivity activity, boolean dismissOnly){
        this.activity=activity;
        this.dismissOnly=dismissOnly;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // With dismissOnly true the activity is not finished here, and the ad manager is asked for
        // an interstitial instead.
        if (this.dismissOnly) AdManager.getInstance().showInterstitial();
        else activity.finish();
    }
}
