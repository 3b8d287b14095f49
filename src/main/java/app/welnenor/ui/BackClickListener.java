/*
 * Handles the navigation click by popping the owning fragment's back stack, which returns to the
 * entry shown before it.
 */
package app.welnenor.ui;

import android.view.View;

/**
 * 返回按钮点击监听器
 * 处理返回操作
 */
public class BackClickListener implements View.OnClickListener {
    public final AlbumChildrenFragment fragment;

    public BackClickListener(AlbumChildrenFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getFragmentManager().popBackStack();
    }
}
