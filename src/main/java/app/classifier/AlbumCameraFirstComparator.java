/*
 * Puts the album whose path equals the Camera folder under the public DCIM directory first. Every
 * other pair compares equal, so a stable sort such as Collections.sort keeps their existing order.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

import android.os.Environment;

import java.io.File;
import java.util.Comparator;

public class AlbumCameraFirstComparator implements Comparator<AlbumItem> {
    public final AlbumClassifier classifier;

    public AlbumCameraFirstComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(AlbumItem albumItem, AlbumItem t1) {
        String cameraPath = cameraPath();
        if (cameraPath.equals(albumItem.getPath()))
            return -1;
        if (cameraPath.equals(t1.getPath()))
            return 1;
        return 0;
    }

    static String cameraPath() {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").getPath();
    }
}
