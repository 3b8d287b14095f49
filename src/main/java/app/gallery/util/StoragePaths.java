/*
 * Creates two hidden folders under the external storage root, one ending in private and one in
 * recycleBin, and stores their absolute paths in static fields for the rest of the app.
 * picturesDir is set once, when the class loads.
 */
package app.gallery.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.fenvaro.lib.welnenor.WelneNor;

import java.io.File;

public class StoragePaths {
    public static final String picturesDir = Environment.getExternalStoragePublicDirectory(
            Environment.DIRECTORY_PICTURES).toString();
    public static String privateDir;
    public static String recycleBinDir;

    public static void initStoragePaths(Context context, WelneNor.AdProvider adProvider) {
        File externalDir = Environment.getExternalStorageDirectory();
        String folderName;
        // The folder name comes from adProvider.getAdUnitId(). A null provider, a null id or an
        // empty id all fall back to the package name.
        if (adProvider == null || (folderName = adProvider.getAdUnitId()) == null
                || "".equals(folderName)) {
            folderName = null;
        }

        if (folderName == null) {
            folderName = context.getPackageName();
        }
        // For example, a package name x.y becomes .x.y, which hides the folder. A name that
        // already starts with a dot is kept unchanged.
        if (!folderName.startsWith(".")) {
            folderName = "." + folderName;
        }
        File privateDirFile = new File(externalDir,
                folderName + "/.nomedia/private");
        File recycleBinDirFile = new File(externalDir,
                folderName + "/.nomedia/recycleBin");
        if (!privateDirFile.exists()) {
            if (!privateDirFile.mkdirs()) {
                Log.e("CommonUtils", "mkdirs failed");
            }
        }
        if (!recycleBinDirFile.exists()) {
            if (!recycleBinDirFile.mkdirs()) {
                Log.e("CommonUtils", "mkdirs failed");
            }
        }
        // If mkdirs fails, the field keeps its earlier value, which stays null until some call
        // succeeds. Callers must check privateDir and recycleBinDir before using them.
        if (privateDirFile.exists()) {
            privateDir = privateDirFile.getAbsolutePath();
        }
        if (recycleBinDirFile.exists()) {
            recycleBinDir = recycleBinDirFile.getAbsolutePath();
        }
    }
}
