/*
 * A static table, filled once by the class initializer, maps each lower-case extension to its type
 * constant and mime type. A lookup takes the text after the last dot, lower-cases it and reads the
 * table. getTypeInfo is the same lookup as getMediaTypeInfo, and isImageType and isVideoType each
 * compare a type with one of the two constants.
 */
package app.gallery.util;

import android.support.annotation.Nullable;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Tells images from videos by a file name's extension, and gives the mime type to store for it.
 */
public final class MediaFileTypes {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * Keyed by the extension without its dot. It is written only by add during static
     * initialization and only read after that.
     */
    private static final Map<String, MediaTypeInfo> TYPES = new HashMap<>();

    static {
        add(TYPE_IMAGE, "image/jpeg", "jpg", "jpeg");
        add(TYPE_IMAGE, "image/png", "png");
        add(TYPE_IMAGE, "image/gif", "gif");
        add(TYPE_IMAGE, "image/x-ms-bmp", "bmp");
        add(TYPE_IMAGE, "image/webp", "webp");
        add(TYPE_IMAGE, "image/heif", "heic", "heif");
        add(TYPE_VIDEO, "video/mp4", "mp4", "m4v");
        add(TYPE_VIDEO, "video/3gpp", "3gp", "3gpp");
        add(TYPE_VIDEO, "video/x-matroska", "mkv");
        add(TYPE_VIDEO, "video/webm", "webm");
        add(TYPE_VIDEO, "video/avi", "avi");
        add(TYPE_VIDEO, "video/quicktime", "mov");
        add(TYPE_VIDEO, "video/mp2ts", "ts");
        add(TYPE_VIDEO, "video/x-ms-wmv", "wmv");
        add(TYPE_VIDEO, "video/x-flv", "flv");
    }

    public static final class MediaTypeInfo {
        public final int type;
        public final String mimeType;

        MediaTypeInfo(int type, String mimeType) {
            this.type = type;
            this.mimeType = mimeType;
        }
    }

    /**
     * Each extension gets its own entry, so an extension passed to add twice would keep the later
     * call's type and mime type.
     */
    private static void add(int type, String mimeType, String... extensions) {
        for (String extension : extensions) {
            TYPES.put(extension, new MediaTypeInfo(type, mimeType));
        }
    }

    /** The type of the file named, or null when its extension is not an image's or a video's. */
    @Nullable
    public static MediaTypeInfo getMediaTypeInfo(String fileName) {
        if (fileName == null) {
            return null;
        }
        int dot = fileName.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        return TYPES.get(fileName.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    @Nullable
    public static MediaTypeInfo getTypeInfo(String fileName) {
        return getMediaTypeInfo(fileName);
    }

    public static boolean isImageType(int type) {
        return type == TYPE_IMAGE;
    }

    public static boolean isVideoType(int type) {
        return type == TYPE_VIDEO;
    }
}
