/*
 * Handles the positive button of the favorites delete dialog. It removes the selected items
 * through the fragment's presenter, then toggles selection mode, which switches it off and
 * restores the normal toolbar menu.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

/**
 * 删除确认监听器
 * 处理收藏项删除操作
 */
public class FavoritesDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SelectionActionListener listener;

    public FavoritesDeleteConfirmListener(SelectionActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        FavoritesFragment.getSelectionManager(listener.fragment).removeSelected();
        FavoritesFragment.refreshMenu(listener.fragment);
    }
}
