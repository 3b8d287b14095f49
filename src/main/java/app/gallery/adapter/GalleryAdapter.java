/*
 * Timeline gallery adapter that mixes date header rows with image and video cells in one grid. The
 * constructor picks the column count from the screen width and a maximum cell size. That count
 * sets both the item size used by the base class and the full-row span that SpanSizeLookup gives
 * headers. View types 0, 1 and 2 map to image, video and title holders, and the title holder also
 * backs the sticky header. Clicks and long clicks come up from the base holders and go to the
 * click listener with the item at that position.
 */
package app.gallery.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.TimeLineGroupItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;

import app.gallery.R;
import app.gallery.info.BaseMediaItem;
import app.gallery.widget.StickyHeaderAdapter;

public class GalleryAdapter extends BaseMediaAdapter<BaseMediaItem> implements StickyHeaderAdapter<RecyclerView.ViewHolder> {
    public Context context;
    public LayoutInflater inflater;
    public int spanCount;
    public int screenWidth;
    public int itemSize;

    public GalleryAdapter(@NonNull Context context, @NonNull DiffUtil.ItemCallback<BaseMediaItem> diffCallback) {
        super(context, diffCallback);
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // The maximum cell width in pixels, read from a dimension resource.
        int spacing = this.context.getResources().getDimensionPixelSize(R.dimen.welnenor_maxGridViewItemSize);
        // Use the fewest columns whose width does not exceed the maximum item size
        for (int i = 1; i < 20; i++) {
            spanCount = i;
            itemSize = screenWidth / spanCount;
            // With a 1080-pixel screen and a 300-pixel maximum, 1, 2 and 3 columns give 1080, 540
            // and 360, so the loop stops at 4 columns of 270. If no count up to 19 fits, 19
            // columns remain.
            if (itemSize <= spacing) break;
        }
    }

    public int getSpanCount() { return spanCount; }

    @Override
    public int getItemSize() { return itemSize; }

    @Override
    public boolean isHeaderPosition(int position) {
        // Headers are exactly the TimeLineGroupItem rows, the same rows that get view type 2.
        return getItem(position) instanceof TimeLineGroupItem;
    }

    @Override
    public Object getHeaderItem(int position) {
        return getItem(position);
    }

    @Override
    public void onItemClicked(View itemView, int position) {
        BaseMediaItem item = getItem(position);
        if (null != clickListener) clickListener.onViewClick(itemView, item);
    }

    @Override
    public void onItemLongClicked(int position) {
        BaseMediaItem item = getItem(position);
        // Only media items reach the long-click listener; long taps on headers stop here.
        if ((null != clickListener) && (item instanceof MediaItem))
            clickListener.onItemLongClick((MediaItem) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        BaseMediaItem item = getItem(position);
        // Type 2 marks headers and 1 marks videos. Everything else gets 0, including images and
        // null unloaded entries.
        if (item instanceof TimeLineGroupItem) return 2;
        return (item instanceof VideoItem) ? 1 : 0;
    }

    @Override
    @NonNull
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each type that getItemViewType returns has a holder; any other type yields null.
        return (viewType == 0) ? this.createImageViewHolder(inflater, parent) :
                (viewType == 1) ? this.createVideoViewHolder(inflater, parent) :
                        (viewType == 2) ? this.createTitleViewHolder(inflater, parent) : null;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BaseMediaItem item = getItem(position);
        // A null paged entry leaves the holder showing whatever it last bound.
        if (null != item) holder.bindItem(item);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseMediaItem item = getItem(position);
        // Binds only headers and media items; the cast relies on the header holder being the
        // BaseViewHolder from onCreateHeaderViewHolder.
        if ((item instanceof TimeLineGroupItem) || (item instanceof MediaItem))
            ((BaseViewHolder) viewHolder).bindItem(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createTitleViewHolder(inflater, viewGroup);
    }

    public final BaseViewHolder<BaseMediaItem> createTitleViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = this.inflater.inflate(R.layout.welnenor_title_grid_tiem, parent, false);
        return new GalleryAdapter.TitleViewHolder(view);
    }

    private class TitleViewHolder extends BaseViewHolder<BaseMediaItem> {
        public final TextView timelineView;
        public final TextView locationView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            timelineView = itemView.findViewById(R.id.welnenor_timeline);
            locationView = itemView.findViewById(R.id.welnenor_location);
        }

        @Override
        public void bindItem(BaseMediaItem item) {
            setItem(item);
            // Only the time label is written here.
            timelineView.setText(item.getTimeLabel());
        }

        @Override
        public View getThumbView() { return null; }
    }

    public GridLayoutManager.SpanSizeLookup createSpanSizeLookup() { return new SpanSizeLookup(); }

    class SpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        public SpanSizeLookup() {}

        @Override
        public int getSpanSize(int position) {
            final int viewType = getItemViewType(position);
            // Headers span every column, so each one starts a new row; image and video cells take
            // one column each, and any other type returns 0.
            if (2 == viewType) {
                return getSpanCountOf(GalleryAdapter.this);
            } else if ((0 == viewType) || (1 == viewType)) {
                return 1;
            }

            return 0;
        }
    }

    public static int getSpanCountOf(GalleryAdapter baseMediaAdapter){
        return baseMediaAdapter.spanCount;
    }
}
