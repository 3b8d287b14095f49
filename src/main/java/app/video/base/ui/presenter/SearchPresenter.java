package app.video.base.ui.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Runs the search box's enter and exit animations: the box fades and slides in from the search
 * button's height, then the keyboard is shown; on exit it fades out, then the dialog is cleared
 * and dismissed.
 */
public class SearchPresenter {
    public static final long DURATION = 200L;
    private SearchView view;

    public void attachView(SearchView view) {
        this.view = view;
    }

    public void startEnterAnimation(View button, View root) {
        root.setAlpha(0f);
        root.setTranslationY(-button.getHeight());
        root.animate().alpha(1f).translationY(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) view.showKeyboard();
            }
        }).start();
    }

    public void startExitAnimation(View button, View root) {
        root.animate().alpha(0f).translationY(-button.getHeight()).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (view != null) view.clearAndDismiss();
            }
        }).start();
    }

    public interface SearchView {
        void showKeyboard();

        void clearAndDismiss();
    }
}
