/*
 * Shows paged albums in a RecyclerView, either as a grid or as a one-column list, chosen once by
 * the view type passed to the constructor. Each bound row gets the album's bucket name, one of
 * three counts, and a thumbnail of the album's media item. The count shown depends on the span
 * count set through setSpanCount. All rows load thumbnails through one shared Glide request
 * builder. Taps go from the view holder to onAlbumClick, which passes the current album to the
 * registered listener; long taps reach onAlbumLongClick.
 */
package app.gallery.adapter;

import android.arch.paging.PagedListAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import app.gallery.R;

public class AlbumAdapter extends PagedListAdapter<AlbumItem, RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public RequestBuilder<Drawable> requestBuilder;
    public RequestOptions requestOptions;
    public int thumbSize;
    public ItemClickListener listener;
    /**
     * Fixed at construction: 1 selects the list row layout and one column; any other value uses
     * the grid layout, and 0 also forces the cell height to thumbSize.
     */
    public int displayMode = 0;
    /**
     * Picks which album count bindAlbum shows; until setSpanCount is called it stays 0, which
     * shows the total count.
     */
    public int spanCount = 0;

    public AlbumAdapter(@NonNull Context context, @NonNull DiffUtil.ItemCallback<AlbumItem> diffCallback,int viewType) {
        super(diffCallback);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        displayMode=viewType;
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Half the screen width, used as the grid cell height; a 1080-pixel-wide screen gives 540.
        thumbSize = dm.widthPixels / 2;
        requestOptions = RequestOptions.centerCropTransform().placeholder(R.mipmap.icon_photo6).error(R.mipmap.icon_photo2);
        // Built once on the application context and reused for every row, so all thumbnails share
        // the center crop, placeholder and error images.
        requestBuilder = Glide.with(this.context.getApplicationContext()).asDrawable().apply(requestOptions);
    }

    public void setSpanCount(int cnt){
        this.spanCount=cnt;
    }

    /**
     * Can be null for a paged position that is not loaded yet; onBindViewHolder then skips
     * binding.
     */
    @Nullable
    public AlbumItem getAlbumItem(int position) {
        return super.getItem(position);
    }

    public int getColumnCount() {
        return displayMode == 1 ? 1 : 2;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AlbumItem albumItem = getAlbumItem(position);
        if (null != albumItem) {
            ((AlbumViewHolder) holder).bindAlbum(albumItem);
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout = displayMode == 1 ? R.layout.welnenor_item_album_liststyle : R.layout.welnenor_item_album;
        View view = inflater.inflate(layout, parent, false);
        if(this.displayMode== 0){
            view.getLayoutParams().height=thumbSize;
        }
        return new AlbumViewHolder(view);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The album comes from the adapter position the holder reports and may be null for an unloaded
     * entry; nothing happens when no listener is set.
     */
    public final void onAlbumClick(View thumbnail, int position) {
        AlbumItem albumItem = getAlbumItem(position);
        if (null != listener){
            listener.onViewClick(thumbnail, albumItem);
        }
    }

    public final void onAlbumLongClick(int position){
    }

    private class AlbumViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public ImageView thumbnail;
        public TextView titleView;
        public TextView countView;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.welnenor_album_item_thumbnail);
            titleView = itemView.findViewById(R.id.welnenor_album_item_title);
            countView = itemView.findViewById(R.id.welnenor_album_item_count);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        public void bindAlbum(AlbumItem albumItem) {
            titleView.setText(albumItem.getBucketName());
            // spanCount 1 shows the primary count, 2 the secondary count, and any other value,
            // including the default 0, the total count.
            if(spanCount == 1){
                countView.setText(String.valueOf(albumItem.getPrimaryCount()));
            }else if(spanCount == 2){
                countView.setText(String.valueOf(albumItem.getSecondaryCount()));
            }else{
                countView.setText(String.valueOf(albumItem.getTotalCount()));
            }
            MediaItem item = albumItem.getMediaItem();
            // getMediaItem is used without a null check, so every bound album must carry a media
            // item.
            requestBuilder.load(item.getData()).into(thumbnail);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION means the row is being removed or awaits layout, so the tap is dropped
            // instead of resolving to the wrong album.
            final int idx = getAdapterPosition();
            if (idx == RecyclerView.NO_POSITION) {
                return;
            }
            onAlbumClick(thumbnail, idx);
        }

        @Override
        public boolean onLongClick(View v) {
            final int idx = getAdapterPosition();
            if (idx == RecyclerView.NO_POSITION) {
                return false;
            }
            onAlbumLongClick(idx);
            // Returning true consumes the long press so no click follows it.
            return true;
        }
    }

    /**
     * Static forwards that take the adapter explicitly and reach the same instance methods and
     * fields.
     */
    public static void dispatchClick(AlbumAdapter adapter,View thumbnail, int position){
        adapter.onAlbumClick(thumbnail,position);
    }

    public static void dispatchLongClick(AlbumAdapter adapter,int position){
        adapter.onAlbumLongClick(position);
    }

    public static  RequestBuilder<Drawable> getRequestBuilder(AlbumAdapter adapter){
        return adapter.requestBuilder;
    }

    public static int getSpanCountOf(AlbumAdapter albumAdapter){
        return albumAdapter.spanCount;
    }

}
