package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

/**
 * 确认删除监听器
 * 删除选中项目并退出选择模式
 */
public class ConfirmClearListener implements DialogInterface.OnClickListener {
    public final BottomActionListener owner;

    public ConfirmClearListener(BottomActionListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's checkbox decides whether the files go through the recycle bin; the
        // presenter then deletes the selected items once, and selection mode is left.
        DataRepository.getInstance().setDeleteFiles(AlbumChildrenFragment.isDeletePermanently(owner.owner));
        AlbumChildrenFragment.getPresenter(owner.owner).removeSelected();
        AlbumChildrenFragment.setSelectionMode(owner.owner, false);
    }
}
