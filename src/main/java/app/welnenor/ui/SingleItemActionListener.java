/*
 * Confirm handler that deletes one MediaItem through DataRepository. It first passes
 * DetailFragment's ready flag as the delete-files setting.
 */
package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class SingleItemActionListener implements DialogInterface.OnClickListener{
    
    public final DetailFragment owner;
    public final MediaItem item;

    public SingleItemActionListener(DetailFragment owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Set before deleteItems so the deletion sees the current choice; SwitchCheckedListener
        // writes this flag.
        DataRepository.getInstance()
                .setDeleteFiles(DetailFragment.isReady(owner));
        DataRepository.getInstance()
                .deleteItems(new MediaItem[]{item});
    }
}
