// Stand-in for the maker's ad and promotion kit's GiftSwitchView (the kit can't be had): written from its callers in this app.
package net.fenvaro.android.xmlparser.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

import app.core.AdHelper;
import app.core.AdItem;
import app.gift.GiftSwitchAnimationListener;
import app.gift.GiftSwitchRunnable;

/**
 * A toolbar view that shows the promoted apps' images in turn, one every few seconds, with the
 * promotion icon in its corner.
 */
public class GiftSwitchView extends FrameLayout {

    public interface OnItemChangedListener {
        void onItemChanged(AdItem item);
    }

    public static final long SWITCH_MILLIS = 5000;

    public final ImageView imageView;
    public final ImageView iconView;
    public final Animation inAnimation;
    public final Animation outAnimation;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int index;
    public AdItem currentGift;
    public OnItemChangedListener listener;
    public Runnable switcher;

    public GiftSwitchView(Context context) {
        this(context, null);
    }

    public GiftSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(500);
        inAnimation.setAnimationListener(new GiftSwitchAnimationListener(this));
        outAnimation = new AlphaAnimation(1f, 1f);
        outAnimation.setDuration(SWITCH_MILLIS);
        listener = item -> currentGift = item;
    }

    /** Starts showing the gifts, the next one every SWITCH_MILLIS. */
    public void start(Bitmap fallbackBitmap) {
        final GiftSwitchRunnable step = new GiftSwitchRunnable(this, fallbackBitmap);
        switcher = new Runnable() {
            @Override
            public void run() {
                step.run();
                handler.postDelayed(this, SWITCH_MILLIS);
            }
        };
        handler.post(switcher);
    }

    public AdItem getCurrentGift() {
        return currentGift;
    }

    public void release() {
        handler.removeCallbacks(switcher);
        clearAnimation();
    }

    public static ImageView getImageView(GiftSwitchView view) {
        return view.imageView;
    }

    public static ImageView getIconView(GiftSwitchView view) {
        return view.iconView;
    }

    public static Animation getInAnimation(GiftSwitchView view) {
        return view.inAnimation;
    }

    public static Animation getOutAnimation(GiftSwitchView view) {
        return view.outAnimation;
    }

    public static int getIndex(GiftSwitchView view) {
        return view.index;
    }

    public static void advanceIndex(GiftSwitchView view) {
        view.index++;
    }

    public static void setIndex(GiftSwitchView view, int index) {
        view.index = index;
    }

    public static List getItems(GiftSwitchView view) {
        return AdHelper.giftItems;
    }

    public static OnItemChangedListener getListener(GiftSwitchView view) {
        return view.listener;
    }
}
