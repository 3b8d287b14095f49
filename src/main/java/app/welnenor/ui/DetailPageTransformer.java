/*
 * Shifts a page by a fixed 10 px while its position lies strictly between 0 and 1, and resets it
 * to no offset everywhere else, including exactly 0 and 1.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.view.View;

import com.fenvaro.lib.welnenor.widget.pager3.ViewPager3;

public class DetailPageTransformer implements ViewPager3.PageTransformer {
    public final DetailFragment presenter;

    public DetailPageTransformer(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        if (0 < position && position < 1) {
            page.setTranslationX(10.0f);
        } else {
            page.setTranslationX(0.0f);
        }
    }
}
