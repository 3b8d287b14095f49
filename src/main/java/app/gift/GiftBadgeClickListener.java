/*
 * Click handler for a gift badge view: any click starts GiftActivity with the badge view's own
 * context, ignoring the view argument it is given.
 */
package app.gift;

import android.content.Intent;
import android.view.View;

import net.fenvaro.android.xmlparser.GiftActivity;
import net.fenvaro.android.xmlparser.view.GiftBadgeActionView;

public class GiftBadgeClickListener implements View.OnClickListener {

    public final GiftBadgeActionView view;

    public GiftBadgeClickListener(GiftBadgeActionView view) {
        this.view = view;
    }

    @Override
    public void onClick(View view) {
        this.view.getContext().startActivity(new Intent(this.view.getContext(), GiftActivity.class));
    }
}
