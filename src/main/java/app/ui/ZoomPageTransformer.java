/*
 * Scales, shifts and fades each ViewPager page by its position: pages within offsetRange of the
 * centre shrink toward half size and fade toward 0.3 alpha as they move out, and pages beyond it
 * are set to half scale.
 */
package app.ui;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 图片切换特效  ZoomPageTransformer
 */
public class ZoomPageTransformer implements ViewPager.PageTransformer {
	public boolean initialized;
	public float offsetRange = 1.0f;
	public static final boolean useNativeTransform = android.os.Build.VERSION.SDK_INT > 10;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void transformPage(View view, float position) {
		int pageWidth = view.getWidth();
		int pageHeight = view.getHeight();

		if (!initialized) {
			// Only the first call widens the range, by that call's position: a first position of 0
			// keeps it at 1.0, while 0.3 makes it 1.3.
			offsetRange += position;
			initialized = true;
		}

		if (position < -(offsetRange)) {
			if (useNativeTransform) {
				view.setScaleX(0.5f);
				view.setScaleY(0.5f);
			} else {
				ViewCompat.setScaleX(view, 0.5f);
				ViewCompat.setScaleY(view, 0.5f);
			}

		} else if (position <= (offsetRange)) {
			// With range 1 and position 0.3 this is 0.7; on a 1000 by 2000 page the margins are
			// 150 and 300, so a positive position shifts the page by -150 + 60 = -90.
			float scaleFactor = Math.max(0.5f, offsetRange - Math.abs(position));
			float vertMargin = pageHeight * (1 - scaleFactor) / 2;
			float horzMargin = pageWidth * (1 - scaleFactor) / 2;
			if (position < 0) {
				if (useNativeTransform) {
					view.setTranslationX(horzMargin - vertMargin / 5);
				} else {
					ViewCompat.setTranslationX(view, horzMargin - vertMargin / 5);
				}
			} else {
				if (useNativeTransform) {
					view.setTranslationX(-horzMargin + vertMargin / 5);
				} else {
					ViewCompat.setTranslationX(view, -horzMargin + vertMargin / 5);
				}
			}

			// Needed when the range exceeds 1, for example 1.3 at position 0 is capped to 1.
			scaleFactor = Math.min(1, scaleFactor);
			if (useNativeTransform) {
				view.setScaleX(scaleFactor);
				view.setScaleY(scaleFactor);
			} else {
				ViewCompat.setScaleX(view, scaleFactor);
				ViewCompat.setScaleY(view, scaleFactor);
			}
			// Maps scale 0.5 to 1 onto alpha 0.3 to 1; a scale of 0.7 gives 0.58.
			float scaleFactor1=(scaleFactor-0.5f)/(1f-0.5f)*0.7f+0.3f;
			if(useNativeTransform){
				view.setAlpha(scaleFactor1);
			}else{
				ViewCompat.setAlpha(view,scaleFactor1);
			}

		} else {
			if (useNativeTransform) {
				view.setScaleX(0.5f);
				view.setScaleY(0.5f);
			} else {
				ViewCompat.setScaleX(view, 0.5f);
				ViewCompat.setScaleY(view, 0.5f);
			}
		}
	}
}
