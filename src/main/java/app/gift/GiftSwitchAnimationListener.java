/*
 * Chains the switch view's animations: each time an animation it is attached to ends, the view's
 * out-animation is started, while start and repeat events do nothing.
 */
package app.gift;

import android.view.animation.Animation;

import net.fenvaro.android.xmlparser.view.GiftSwitchView;

public class GiftSwitchAnimationListener implements Animation.AnimationListener {

    public final GiftSwitchView view;

    public GiftSwitchAnimationListener(GiftSwitchView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.startAnimation(GiftSwitchView.getOutAnimation(view));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
