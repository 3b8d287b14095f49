/*
 * DiffUtil callback for the recycle-bin grid. Both identity and content checks compare only
 * MediaItem ids.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class RecycleBinDiffCallback extends DiffUtil.ItemCallback<MediaItem> {

    public final RecycleBinFragment owner;

    public RecycleBinDiffCallback(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean areItemsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        // Items with ids 7 and 7 count as the same item; ids 7 and 8 do not.
        if (oldItem.getId() == newItem.getId()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean areContentsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        // Content equality uses the id alone, so an item whose other fields change but whose id
        // stays the same is not rebound by the diff.
        return oldItem.getId() == newItem.getId();
    }
}
