package app.media.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.db.SupportSQLiteQuery;
import android.arch.persistence.room.InvalidationTracker;

import android.database.Cursor;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the rows of a caller's query over private videos to a ComputableLiveData, converting
 * each row with PrivateVideoDaoImpl.cursorToEntity. The first compute registers a
 * PrivateVideoTableObserver on the private table. Its onInvalidated calls invalidate() here, so a
 * change to that table leads to another compute.
 */
public class PrivateVideoLiveData extends ComputableLiveData<List<PrivateVideoEntity>> {
    public final PrivateVideoDaoImpl dao;
    public final SupportSQLiteQuery query;
    public InvalidationTracker.Observer observer;

    public PrivateVideoLiveData(PrivateVideoDaoImpl dao, SupportSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<PrivateVideoEntity> compute() {
        // Registered once, and kept in a field because the tracker holds observers only weakly.
        if (observer == null) {
            observer = new PrivateVideoTableObserver(this, "private");
            PrivateVideoDaoImpl.getDatabase(dao).getInvalidationTracker().addWeakObserver(observer);
        }
        final Cursor _cursor = PrivateVideoDaoImpl.getDatabase(dao).query(query);
        try {
            final List<PrivateVideoEntity> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(PrivateVideoDaoImpl.cursorToEntity(dao, _cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
