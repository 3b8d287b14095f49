package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Collections;

public class ItemRemoveClickListener implements DialogInterface.OnClickListener{
    
    public final DetailFragment owner;
    public final MediaItem item;

    public ItemRemoveClickListener(DetailFragment owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This decrypts the single item (back to its place) without touching playback on the
        // current page, unlike
        // DetailRemoveClickListener.
        DataRepository.getInstance()
                .insertItems(Collections.singletonList(item));
    }
}
