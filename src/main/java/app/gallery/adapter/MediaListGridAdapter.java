/*
 * Grid adapter for media items. It chooses a column count from the screen width and a maximum cell
 * size, and keeps every cell square. Each position becomes an image holder or a video holder
 * according to its view type. Clicks and long clicks hand the item at that position to the
 * adapter's listener.
 */
package app.gallery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.gallery.R;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

public class MediaListGridAdapter<T extends MediaItem> extends BaseMediaListAdapter<T> {

    public LayoutInflater inflater;
    public int spanCount;
    public int itemWidth;

    public MediaListGridAdapter(@NonNull Context context,
                             @NonNull DiffUtil.ItemCallback diffCallback) {
        super(context, diffCallback);
        this.inflater = LayoutInflater.from(context);

        // 计算每行不超过规定px宽度的平均宽度
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int t = context.getResources().getDimensionPixelSize(R.dimen.welnenor_maxGridViewItemSize);
        // Tries 1 to 19 columns and stops at the first count whose cell width fits the maximum.
        // With a 1080px screen and a 400px maximum, 1 column gives 1080 and 2 columns give 540,
        // both too wide, so 3 columns of 360px are chosen. If no count fits, 19 columns are kept
        // with the last width.
        for (int i = 1; i < 20; i++) {
            this.spanCount = i;
            // Integer division drops the remainder, so the cells together can be a few pixels
            // narrower than the screen.
            this.itemWidth = width / spanCount;
            if (itemWidth <= t) {
                break;
            }
        }
    }


    @Override
    public void onItemClick(View itemView, int position){
        if(listener != null){
            T media = getItem(position);
            listener.onViewClick(itemView, media);
        }
    }

    @Override
    public void onItemLongClick(int position){
        if(listener != null){
            T media = getItem(position);
            listener.onItemLongClick(media, position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        T item = getItem(position);
        // Video items get type 1 and every other item gets type 0; onCreateViewHolder depends on
        // exactly these two values.
        if(item instanceof VideoItem){
            return 1;
        }else{
            return 0;
        }
    }

    @Override
    public int getItemHeight() {
        // Height equals the column width, so each grid cell is square.
        return itemWidth;
    }

    public int getSpanCount(){
        return spanCount;
    }

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if(viewType == 0){
            return createImageHolder(inflater, viewGroup);
        }else if(viewType == 1){
            return createVideoHolder(inflater, viewGroup);
        }
        // Reached only for a view type other than 0 or 1, which getItemViewType never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull MediaHolder holder, int position) {
        // The holder binds itself from the item at this position, whether it is an image or a
        // video holder.
        holder.bindItem(getItem(position));
    }
}
