/*
 * Serves Paging pages over the TimeLineClassifier's groups and its map from time label to media.
 * There are two layouts: flat lists only the media, and the day layout puts each group's label
 * item ahead of its media. countItems, loadInitial and loadRange all follow the flat flag. The
 * constructor that takes an initialPair builds a flat source, finds the item's index with
 * positionOf and reports it. The other constructor builds a day-layout source. onRefresh detaches
 * and invalidates, so TimeLineSourceFactory.create builds a replacement.
 */
package app.gallery.data;

import android.arch.paging.PositionalDataSource;

import android.arch.paging.DataSource;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.util.Log;

import app.classifier.RefreshCallbacks;
import app.classifier.TimeLineClassifier;
import app.gallery.info.BaseMediaItem;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.TimeLineGroupItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.collections4.multimap.AbstractListValuedMap;

public class TimeLineDaySource<T extends BaseMediaItem> extends PositionalDataSource<T> implements RefreshCallbacks.OnRefreshListener {

    public TimeLineClassifier repository;
    // true 时只列出媒体项，不插入日期标签
    public boolean flat;
    /**
     * Start index given to loadInitial in place of the requested key; it stays 0 unless positionOf
     * set it.
     */
    public int currentPosition;

    @Override
    public void loadInitial(@NonNull PositionalDataSource.LoadInitialParams params, @NonNull PositionalDataSource.LoadInitialCallback<T> callback) {
        int itemCount = countItems();

        // With no items, an empty page is reported at once instead of computing a page position
        // over zero items.
        if ( itemCount == 0 ) {
            callback.onResult(Collections.emptyList(), 0, 0);
            return;
        }

        LoadInitialParams params2 = new LoadInitialParams(currentPosition, params.requestedLoadSize, params.pageSize, params.placeholdersEnabled);

        int offset = computeInitialLoadPosition(params2, itemCount);
        int count = computeInitialLoadSize(params2, offset, itemCount);

        List<T> list;
        if ( flat )
            list = loadFlatRange(offset, count);
        else
            list = loadDayRange(offset, count);

        // A list shorter than count, for example after the walk stopped early, is not passed on;
        // invalidating makes Paging retry with a new source.
        if (list.size() == count) {
            callback.onResult(list, offset, itemCount);
        } else {
            invalidate();
        }
    }

    public TimeLineDaySource(TimeLineClassifier repository, Pair<MediaItem, IntListener> initialPair) {
        this.repository = repository;
        if ( initialPair != null && initialPair.first != null && initialPair.second != null ) {
            // positionOf runs before flat is set, but it counts media only, which matches the flat
            // layout this constructor selects.
            currentPosition = positionOf(initialPair.first);
            initialPair.second.onProgress(currentPosition);
        }
        this.repository.addListener(this);
        this.flat = true;
    }

    /**
     * Index among media only, labels not counted; the loop also stops when isInvalid() returns true. For
     * groups of 3 and 2, the second item of the second group gives 4. An item that is not found
     * gives the count of media walked.
     */
    public final int positionOf(MediaItem item) {
        List<TimeLineGroupItem> gl = repository.getGroups();
        // The raw cast lets labels map to List<T>. get on an AbstractListValuedMap returns an
        // empty list view for an unknown label, not null.
        AbstractListValuedMap<String, T> sm = (AbstractListValuedMap) repository.getMediaMap();
        int offset = 0;
        for ( int i = 0; i < gl.size() && !isInvalid(); i++ ) {
            TimeLineGroupItem f = gl.get(i);
            List<T> g = sm.get(f.getTimeLabel());
            if ( item.getTimeLabel().equals(f.getTimeLabel()) ) {
                for (T g2 : g) {
                    if ( item.getId() == ((MediaItem) g2).getId() )
                        return offset;
                    offset++;
                }
            } else {
                offset += g.size();
            }
        }
        return offset;
    }

    public TimeLineDaySource(TimeLineClassifier repository) {
        this.repository = repository;
        this.repository.addListener(this);
        this.flat = false;
    }

    /**
     * Walks the groups, keeping pos as the exclusive end of the current group's label-plus-media
     * span, and skips groups that end at or before offset. The walk stops once the source is
     * invalid. For groups of 3 and 2, the slots are 0 label A, 1-3 A, 4 label B and 5-6 B, so
     * loadDayRange(2, 4) gives A[1], A[2], label B, B[0].
     */
    public final List<T> loadDayRange(int offset, int count) {
        List<T> list = new ArrayList<>();

        List<TimeLineGroupItem> gl = repository.getGroups();
        AbstractListValuedMap<String, T> sm = (AbstractListValuedMap) repository.getMediaMap();

        int taken = 0;
        int pos = 0;

        for (int i = 0; i < gl.size() && !isInvalid(); i++) {
            pos ++;
            TimeLineGroupItem f = gl.get(i);
            // A null group has already advanced pos by one slot but emits nothing.
            if ( f == null ) continue;
            try {
                List<T> g = sm.get(f.getTimeLabel());
                int ts = g.size();

                pos += ts ;

                // 组内起点位置，结束位置左闭右开
                if ( offset < pos ) {
                    int tmp1 = offset + ts + 1;
                    // offset + ts + 1 equals pos exactly when offset is the group's first slot,
                    // which is its label.
                    if ( tmp1 == pos ) {
                        // 正好包含标签
                        offset ++;
                        list.add((T) f);
                        if ( ++ taken >= count )
                            return list;
                    }
                    // pos - offset is the number of slots left to the group's end, so ts minus
                    // that is the media index at offset. offset advances with each item, so the
                    // next group starts from its label.
                    tmp1 = pos - offset;
                    tmp1 = ts - tmp1;
                    for (int k = tmp1 ; k < ts; k++) {
                        list.add(g.get(k));
                        taken ++;
                        offset ++;
                        if ( taken >= count )
                            return list;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e("TimeLineDayDataSource", e.getMessage());
                // Logs the error, invalidates, and returns the items gathered so far when a
                // group's list is shorter than expected.
                invalidate();
                break;
            }
        }
        return list;
    }

    /**
     * The same walk without label slots, where pos is the exclusive end of the group's media. For
     * groups of 3 and 2, loadFlatRange(2, 2) gives A[2] then B[0].
     */
    public final List<T> loadFlatRange(int offset, int count) {
        List<T> list = new ArrayList<>();

        List<TimeLineGroupItem> gl = repository.getGroups();
        AbstractListValuedMap<String, T> sm = (AbstractListValuedMap) repository.getMediaMap();

        int taken = 0;
        int pos = 0;

        for (int i = 0; i < gl.size() && !isInvalid(); i++) {
            TimeLineGroupItem f = gl.get(i);
            // A null group takes no slot in this layout.
            if ( f == null ) continue;
            try {
                List<T> g = sm.get(f.getTimeLabel());
                int ts = g.size();

                pos += ts ;

                // 组内起点位置，结束位置左闭右开
                if ( offset < pos ) {
                    int tmp1 = pos - offset;
                    tmp1 = ts - tmp1;
                    for (int k = tmp1 ; k < ts; k++) {
                        list.add(g.get(k));
                        taken ++;
                        offset ++;
                        if ( taken >= count )
                            return list;
                    }
                }
            } catch (IndexOutOfBoundsException e) {
                Log.e("TimeLineDayDataSource", e.getMessage());
                invalidate();
                break;
            }
        }
        return list;
    }

    public final int countItems() {
        int gs = repository.getGroupCount();
        int vs = repository.getMediaCount();

        // Flat counts media only, while the day layout adds one label per group; for example,
        // groups of 3 and 2 give 5 or 7.
        if ( flat ) return vs;

        return gs + vs;
    }

    @Override
    public void loadRange(@NonNull PositionalDataSource.LoadRangeParams params, @NonNull PositionalDataSource.LoadRangeCallback<T> callback) {
        List<T> list;
        // Later pages are passed on even when they are shorter than loadSize.
        if ( flat )
            list = loadFlatRange(params.startPosition, params.loadSize);
        else
            list = loadDayRange(params.startPosition, params.loadSize);
        if (list != null) {
            callback.onResult(list);
        } else {
            invalidate();
        }
    }

    @Override
    public void onRefresh() {
        repository.removeListener(this);
        invalidate();
    }

    public static final class TimeLineSourceFactory<V extends BaseMediaItem> extends DataSource.Factory<Integer, V> {

        public Pair<MediaItem, IntListener> initialPair;

        @NonNull
        @Override
        public DataSource<Integer, V> create() {
            TimeLineClassifier repository = DataRepository.getInstance()
                    .awaitUseCase(TimeLineClassifier.class);
            repository.registerCompletionListener();
            // initialPair is assigned through the field. When it is set, the source is flat and
            // starts at that item; otherwise it uses the day layout.
            if ( initialPair != null )
                return new TimeLineDaySource<>(repository, initialPair);
            return new TimeLineDaySource<>(repository);
        }
    }
}
