package app.ads.promo.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AdHelper;
import app.core.AdItem;
import app.core.BannerClickListener;
import app.core.CoverLoadCallback;
import app.core.IconLoadCallback;
import app.region.IdRes2;
import kx.photo.editor.effect.R;
import net.fenvaro.android.xmlparser.AsyncImageLoader;

/**
 * The start-up promotion dialog: one promoted app with its banner (cover) and icon; the cover, the
 * row and the install button open its store page.
 */
public class PromoDialog extends Dialog {
    public final Activity activity;
    public final AdItem item;

    public PromoDialog(Activity activity, AdItem item) {
        super(activity);
        this.activity = activity;
        this.item = item;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_promo);
        // The window spans the screen's width: wrapped, its width would be the close button's alone
        // once that shows (match_parent rows add no width to a wrapped column).
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.promotion_start_dialog_title)).setText(item.getTitle());
        boolean noBanner = TextUtils.isEmpty(item.getBannerUrl());
        BannerClickListener listener = new BannerClickListener(this, item.getBannerUrl(), item, noBanner, activity);
        findViewById(IdRes2.iv_close).setOnClickListener(listener);
        findViewById(IdRes2.iv_cover).setOnClickListener(listener);
        findViewById(IdRes2.rl_ad).setOnClickListener(listener);
        findViewById(IdRes2.btn_install).setOnClickListener(listener);
        if (!noBanner) {
            AsyncImageLoader.loadImage(item.getBannerUrl(), AdHelper.cachePath + item.getPackageName() + ".icon_bannerPath",
                    new CoverLoadCallback(this));
        }
        if (!TextUtils.isEmpty(item.getIconUrl())) {
            AsyncImageLoader.loadImage(item.getIconUrl(), AdHelper.cachePath + item.getPackageName(), new IconLoadCallback(this));
        }
    }

    public void setImageBitmap(int viewId, Bitmap bitmap) {
        ((ImageView) findViewById(viewId)).setImageBitmap(bitmap);
    }

    public void setVisibility(int viewId, int visibility) {
        findViewById(viewId).setVisibility(visibility);
    }
}
