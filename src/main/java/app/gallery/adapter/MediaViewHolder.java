/*
 * Abstract RecyclerView holder that stores one MediaItem; subclasses bind it, set its checked
 * state and expose a thumbnail view.
 */
package app.gallery.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

public abstract class MediaViewHolder extends RecyclerView.ViewHolder {
	public MediaItem item;

	public MediaViewHolder(@NonNull View itemView) {
		super(itemView);
	}

	public abstract void bindItem(@NonNull MediaItem itemInfo);

	public abstract void setChecked(boolean checked);

	public abstract View getThumbView();

	public void setItem(MediaItem item) {
		this.item = item;
	}

	public MediaItem getItem() {
		return item;
	}
}
