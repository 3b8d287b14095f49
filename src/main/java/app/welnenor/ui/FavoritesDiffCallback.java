/*
 * Tells DiffUtil how to match favorites items between two lists; both checks compare only the item
 * id.
 */
package app.welnenor.ui;

import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public class FavoritesDiffCallback extends DiffUtil.ItemCallback<MediaItem>{
        public final FavoritesFragment owner;

    public FavoritesDiffCallback(FavoritesFragment owner) {

            this.owner = owner;
        }

    @Override
    public boolean areContentsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        // Equal ids count as equal contents, so an item whose other fields change keeps its bound
        // view after a diff.
        return oldItem.getId() == newItem.getId();
    }

    @Override
    public boolean areItemsTheSame(@NonNull MediaItem oldItem, @NonNull MediaItem newItem) {
        return oldItem.getId() == newItem.getId();
    }
}
