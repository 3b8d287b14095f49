package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;

import java.util.Comparator;

/**
 * Puts the camera folder first and treats all other albums as equal, so a stable sort keeps their
 * order.
 */
public class AlbumCameraFirstComparator implements Comparator<AlbumItem> {
    public final AlbumClassifier classifier;

    public AlbumCameraFirstComparator(AlbumClassifier classifier) {
        this.classifier = classifier;
    }

    @Override
    public int compare(AlbumItem albumItem, AlbumItem t1) {
        if ("/storage/emulated/0/DCIM/Camera".equals(albumItem.getPath()))
            return -1;
        if ("/storage/emulated/0/DCIM/Camera".equals(t1.getPath()))
            return 1;
        return 0;
    }
}
