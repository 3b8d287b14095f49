package app.media.dao;

import android.arch.persistence.room.RoomDatabase;

import com.fenvaro.video.mediadiscoverer.data.entity.PrivateVideoEntity;

/**
 * Deletes the `private` row whose video_id equals the entity's h(); all other fields are ignored.
 */
public class PrivateVideoDeletionAdapter extends a.a.d.b.b_2<PrivateVideoEntity> {
    public final PrivateVideoDao2 dao;

    public PrivateVideoDeletionAdapter(PrivateVideoDao2 dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String d() {
        return "DELETE FROM `private` WHERE `video_id` = ?";
    }

    @Override
    public void a(a.a.d.a.f_2 stmt, PrivateVideoEntity value) {
        stmt.b(1, value.h());
    }
}
