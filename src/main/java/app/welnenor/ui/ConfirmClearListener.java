package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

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
        // The items are deleted from the repository first, then removed from the presenter's
        // selection, and selection mode is left.
        List<MediaItem> selected = AlbumChildrenFragment.getPresenter(owner.owner).getSelectedItems();
        DataRepository.getInstance().deleteItemList(selected);
        AlbumChildrenFragment.getPresenter(owner.owner).removeSelected();
        AlbumChildrenFragment.setSelectionMode(owner.owner, false);
    }
}
