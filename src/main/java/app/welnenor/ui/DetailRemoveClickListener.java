package app.welnenor.ui;

import android.content.DialogInterface;

import app.gallery.data.DataRepository;

import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;
import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.Collections;

public class DetailRemoveClickListener implements DialogInterface.OnClickListener{
    
    public final DetailFragment owner;
    public final MediaItem item;

    public DetailRemoveClickListener(DetailFragment owner, MediaItem item) {
        this.owner = owner;
        this.item = item;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Playback on the current page is reset or paused before the item is recovered (put back in
        // its place, as the recycle bin's own recover does). Other holder
        // types need nothing here.
        if (DetailFragment.getCurrentHolder(owner) instanceof DetailPagerAdapter.VideoViewHolder) {
            ((DetailPagerAdapter.VideoViewHolder) DetailFragment.getCurrentHolder(owner)).resetPlayback();
        } else if (DetailFragment.getCurrentHolder(owner) instanceof LiveDataDetailPagerAdapter.VideoViewHolder){
            ((LiveDataDetailPagerAdapter.VideoViewHolder) DetailFragment.getCurrentHolder(owner)).pausePlayback();
        }
        
        // The list passed is immutable, so insertItems must not add to it or remove from it.
        DataRepository.getInstance()
                .insertItems(Collections.singletonList(item));
    }
}
