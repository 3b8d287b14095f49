/*
 * Resumes the activity's postponed enter transition after the timeline grid's next layout pass, so
 * the transition starts once the item views are laid out.
 */
package app.welnenor.ui;

import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.view.ViewTreeObserver;

/**
 * 开始过渡监听器
 * 处理共享元素过渡
 */
public class StartTransitionListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final TimelineFragment fragment;

    public StartTransitionListener(TimelineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        // 移除监听器
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TimelineFragment.getRecyclerView(fragment).getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            //noinspection deprecation
            TimelineFragment.getRecyclerView(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        // 启动过渡
        FragmentActivity activity = fragment.getActivity();
        // Skips the call when the fragment is no longer attached to an activity.
        if (activity != null) {
            activity.supportStartPostponedEnterTransition();
        }
    }
}
