/*
 * Confirm-button handler for the dialog that clears the recycle bin. It sends the whole list to
 * DataRepository for deletion.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

import app.gallery.data.DataRepository;

public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public final RecycleBinMenuListener owner;

    public DeleteConfirmListener(RecycleBinMenuListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This reads the adapter's whole current list, not the selection, so every item the grid
        // shows is deleted.
        List<MediaItem> datas = RecycleBinFragment.getAdapter(owner.owner).getCurrentList();
        DataRepository.getInstance().deleteItemList(datas);
    }
}
