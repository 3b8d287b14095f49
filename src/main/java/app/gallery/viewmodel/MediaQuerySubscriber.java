/*
 * Looks up a single MediaItem for one Uri and emits it wrapped in a ValueHolder when the
 * Observable is subscribed. The UriMatcher from MediaStoreViewModel chooses the route: code 1
 * reads the Uri directly as an image row, code 2 as a video row, and any other code searches the
 * external Images or Video table by the file name at the end of the Uri path. Each hit emits once
 * and returns. Each miss falls through to the single null-holder emission at the end, so unless a
 * query throws, a subscriber receives exactly one value.
 */
package app.gallery.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import app.gallery.data.ValueHolder;
import app.gallery.util.MediaFileTypes;

import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.viewmodels.MediaStoreViewModel;

import org.apache.commons.io.FilenameUtils;

public class MediaQuerySubscriber implements ObservableOnSubscribe<ValueHolder<MediaItem>> {
    public final MediaStoreViewModel viewModel;
    public final Uri uri;
    public final ContentResolver resolver;

    public MediaQuerySubscriber(MediaStoreViewModel viewModel, Uri uri, ContentResolver resolver) {
        this.viewModel = viewModel;
        this.uri = uri;
        this.resolver = resolver;
    }

    @Override
    public void subscribe(ObservableEmitter<ValueHolder<MediaItem>> emitter) {
        // A null uri skips every lookup and goes straight to the null holder.
        if (uri != null) {
            int uriMatched = MediaStoreViewModel.getUriMatcher(viewModel).match(uri);
            switch (uriMatched) {
                case 1: { // image item uri
                    // try-with-resources closes the cursor on every exit, including the early
                    // return after onNext. Only the first row is read.
                    try (Cursor cursor = resolver.query(uri,
                            ImageItem.PROJECTION, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            MediaItem imageItem = ImageItem.fromCursor(cursor);
                            emitter.onNext(new ValueHolder<>(imageItem));
                            return;
                        }
                    }
                }
                // This break is reached when the query returns null or no rows. It leads to the
                // null holder rather than to the file-name search.
                break;

                case 2: { // video item uri
                    try (Cursor cursor = resolver.query(uri,
                            VideoItem.PROJECTION, null, null, null)) {
                        if (cursor != null && cursor.moveToFirst()) {
                            MediaItem videoItem = VideoItem.fromCursor(cursor);
                            emitter.onNext(new ValueHolder<>(videoItem));
                            return;
                        }
                    }
                }
                break;

                // Example: a path ending in /DCIM/x.jpg gives the file name x.jpg. If
                // MediaFileTypes reports an image type for it, the Images table is searched for a
                // row whose _display_name is x.jpg.
                default: {
                    String fileName = FilenameUtils.getName(uri.getPath());
                    MediaFileTypes.MediaTypeInfo typeInfo = MediaFileTypes.getTypeInfo(fileName);
                    // A name with no type info, or with a type that is neither image nor video,
                    // gets no query and ends with the null holder.
                    if (typeInfo != null) {
                        if (MediaFileTypes.isImageType(typeInfo.type)) {
                            try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    ImageItem.PROJECTION, "_display_name=?", new String[]{fileName}, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    MediaItem imageItem = ImageItem.fromCursor(cursor);
                                    emitter.onNext(new ValueHolder<>(imageItem));
                                    return;
                                }
                            }
                        } else if (MediaFileTypes.isVideoType(typeInfo.type)) {
                            try (Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                                    VideoItem.PROJECTION, "_display_name=?", new String[]{fileName}, null)) {
                                if (cursor != null && cursor.moveToFirst()) {
                                    MediaItem videoItem = VideoItem.fromCursor(cursor);
                                    emitter.onNext(new ValueHolder<>(videoItem));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }

        // A miss is reported by wrapping null in ValueHolder, because RxJava 2 does not accept
        // null in onNext.
        emitter.onNext(new ValueHolder<>(null));
    }
}
