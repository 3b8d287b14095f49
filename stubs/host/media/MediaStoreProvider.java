// Stand-in for the device's media store (the provider behind authority "media",
// android.provider.MediaStore), which Robolectric does not have. Backed by one SQLite table of
// files; answers queries, inserts, updates and deletes on MediaStore.Images.Media,
// MediaStore.Video.Media and MediaStore.Files, with the columns the app asks for, opens a row's
// file (openFile), and indexes a file on request (scanFile, or ContentResolver.call "scan_file" as
// MediaScannerConnection asks it), as the device's media scanner would.
package host.media;

import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.gallery.util.MediaFileTypes;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieBox;
import com.coremedia.iso.boxes.TrackBox;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

public class MediaStoreProvider extends ContentProvider {
    public static final String AUTHORITY = "media";
    static final int MEDIA_TYPE_IMAGE = 1;
    static final int MEDIA_TYPE_VIDEO = 3;

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "host_media_store.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT UNIQUE,"
                        + " _display_name TEXT, title TEXT, mime_type TEXT, media_type INTEGER NOT NULL DEFAULT 0,"
                        + " bucket_id INTEGER, bucket_display_name TEXT, datetaken INTEGER, date_added INTEGER,"
                        + " date_modified INTEGER, orientation INTEGER NOT NULL DEFAULT 0, width INTEGER, height INTEGER,"
                        + " _size INTEGER, latitude REAL, longitude REAL, duration INTEGER, resolution TEXT,"
                        + " description TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        filter.addDataScheme("file");
        getContext().registerReceiver(new ScanReceiver(), filter, Context.RECEIVER_EXPORTED);
        return true;
    }

    /** Indexes the file an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast names. */
    public static class ScanReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() != null && intent.getData().getPath() != null) {
                scanFile(context, new File(intent.getData().getPath()));
            }
        }
    }

    /** The media type a uri stands for (0 for the files table), or -1 when it is none of them. */
    private static int mediaTypeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() >= 3 && "media".equals(segments.get(2))) {
            if ("images".equals(segments.get(1))) {
                return MEDIA_TYPE_IMAGE;
            }
            if ("video".equals(segments.get(1))) {
                return MEDIA_TYPE_VIDEO;
            }
        }
        if (segments.size() >= 2 && "file".equals(segments.get(1))) {
            return 0;
        }
        // Audio uris and any other kind fall through to here, so query gives null and insert,
        // update and delete do nothing for them in this stub, while the device's media provider
        // also serves audio.
        return -1;
    }

    @Nullable
    private static String idOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String last = segments.get(segments.size() - 1);
        return last.matches("\\d+") ? last : null;
    }

    private static String where(Uri uri, String selection) {
        StringBuilder where = new StringBuilder();
        int type = mediaTypeOf(uri);
        if (type > 0) {
            where.append("media_type=").append(type);
        }
        String id = idOf(uri);
        if (id != null) {
            where.append(where.length() > 0 ? " AND " : "").append("_id=").append(id);
        }
        if (selection != null && !selection.isEmpty()) {
            where.append(where.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
        }
        return where.length() > 0 ? where.toString() : null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        if (mediaTypeOf(uri) < 0) {
            return null;
        }
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables("files");
        Cursor cursor = builder.query(helper.getReadableDatabase(), projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // This stub always gives null, unlike the device's media provider, which gives a MIME type
        // for the uris it serves.
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        int type = mediaTypeOf(uri);
        if (type < 0 || values == null) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        String data = row.getAsString("_data");
        if (type == 0 && data != null) {
            MediaFileTypes.MediaTypeInfo info = MediaFileTypes.getMediaTypeInfo(data);
            type = info == null ? 0 : MediaFileTypes.isImageType(info.type) ? MEDIA_TYPE_IMAGE : MEDIA_TYPE_VIDEO;
        }
        row.put("media_type", type);
        if (data != null) {
            File file = new File(data);
            File parent = file.getParentFile();
            if (!row.containsKey("_display_name")) {
                row.put("_display_name", file.getName());
            }
            if (!row.containsKey("title")) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                row.put("title", dot > 0 ? name.substring(0, dot) : name);
            }
            if (parent != null) {
                row.put("bucket_id", parent.getAbsolutePath().toLowerCase().hashCode());
                row.put("bucket_display_name", parent.getName());
            }
            if (!row.containsKey("_size") && file.exists()) {
                row.put("_size", file.length());
            }
            if (!row.containsKey("date_modified")) {
                row.put("date_modified", (file.exists() ? file.lastModified() : System.currentTimeMillis()) / 1000);
            }
        }
        long now = System.currentTimeMillis();
        if (!row.containsKey("date_added")) {
            row.put("date_added", now / 1000);
        }
        if (!row.containsKey("datetaken")) {
            row.put("datetaken", now);
        }
        long id = helper.getWritableDatabase().insert("files", null, row);
        if (id < 0) {
            return null;
        }
        String base = type == MEDIA_TYPE_IMAGE ? "images/media" : type == MEDIA_TYPE_VIDEO ? "video/media" : "file";
        Uri item = ContentUris.withAppendedId(Uri.parse("content://media/external/" + base), id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    /** Opens the file of the row the uri names (its _data), in the mode asked. */
    @Nullable
    @Override
    public ParcelFileDescriptor openFile(@NonNull Uri uri, @NonNull String mode) throws FileNotFoundException {
        try (Cursor cursor = query(uri, new String[]{"_data"}, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst() || cursor.getString(0) == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(cursor.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }

    /** "scan_file" (MediaStore.scanFile): indexes the file at arg; the row's uri is in EXTRA_STREAM. */
    @Nullable
    @Override
    public Bundle call(@NonNull String method, @Nullable String arg, @Nullable Bundle extras) {
        if (!"scan_file".equals(method)) {
            return super.call(method, arg, extras);
        }
        Bundle result = new Bundle();
        result.putParcelable(Intent.EXTRA_STREAM, scanFile(getContext(), new File(arg)));
        return result;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        if (mediaTypeOf(uri) < 0) {
            return 0;
        }
        // Only the rows go; the files their _data names stay on disk in this stub, whereas the
        // device's media provider also deletes the file behind each image or video row it deletes.
        int count = helper.getWritableDatabase().delete("files", where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        if (mediaTypeOf(uri) < 0 || values == null) {
            return 0;
        }
        int count = helper.getWritableDatabase().update("files", values, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * Indexes one photo or video file, as the media scanner does for ACTION_MEDIA_SCANNER_SCAN_FILE
     * or MediaScannerConnection.scanFile: a new row, or the existing row of that path brought up to
     * date; a path whose file is gone loses its row. Returns the row's uri, or null.
     */
    @Nullable
    public static Uri scanFile(Context context, File file) {
        String path = file.getAbsolutePath();
        Uri files = MediaStore.Files.getContentUri("external");
        if (!file.exists()) {
            context.getContentResolver().delete(files, "_data=?", new String[]{path});
            return null;
        }
        MediaFileTypes.MediaTypeInfo info = MediaFileTypes.getMediaTypeInfo(file.getName());
        // A file whose name MediaFileTypes does not recognize gets no row in this stub, whereas
        // the device's scanner still indexes other files into MediaStore.Files.
        if (info == null) {
            return null;
        }
        boolean image = MediaFileTypes.isImageType(info.type);
        Uri base = image ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI : MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("mime_type", info.mimeType);
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("datetaken", file.lastModified());
        if (image) {
            // Only the image's bounds are read, so orientation, latitude and longitude keep their
            // column defaults in this stub, whereas the device's scanner fills them from a JPEG's
            // EXIF data.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            values.put("width", Math.max(options.outWidth, 0));
            values.put("height", Math.max(options.outHeight, 0));
        } else {
            // An mp4's length and frame size, from its movie and track headers.
            try (IsoFile iso = new IsoFile(path)) {
                MovieBox movie = iso.getMovieBox();
                if (movie != null) {
                    values.put("duration", movie.getMovieHeaderBox().getDuration() * 1000 / movie.getMovieHeaderBox().getTimescale());
                    for (TrackBox track : movie.getBoxes(TrackBox.class)) {
                        if (track.getTrackHeaderBox().getWidth() > 0) {
                            values.put("width", (int) track.getTrackHeaderBox().getWidth());
                            values.put("height", (int) track.getTrackHeaderBox().getHeight());
                        }
                    }
                }
            } catch (Exception e) {
                // not an mp4 the parser reads: no length or size, as the device's scanner leaves it
            }
        }
        try (Cursor cursor = context.getContentResolver().query(base, new String[]{"_id"}, "_data=?",
                new String[]{path}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                long id = cursor.getLong(0);
                context.getContentResolver().update(ContentUris.withAppendedId(base, id), values, null, null);
                return ContentUris.withAppendedId(base, id);
            }
        }
        return context.getContentResolver().insert(base, values);
    }
}
