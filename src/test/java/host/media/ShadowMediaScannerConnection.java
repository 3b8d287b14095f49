package host.media;

import android.media.MediaScannerConnection;

import org.robolectric.annotation.Implements;

/**
 * Robolectric's own shadow of MediaScannerConnection only records the paths given to the static
 * scanFile. This one, put in its place, lets the platform's code run as on a device: it asks the
 * media store (ContentResolver.call "scan_file", answered by MediaStoreProvider) and reports each
 * path with its uri.
 */
@Implements(MediaScannerConnection.class)
public class ShadowMediaScannerConnection {
}
