/*
 * Orders TimeLineGroupItem objects in the reverse of their own compareTo by calling it with the
 * arguments swapped; the owner classifier is only kept.
 */
package app.classifier;

import com.fenvaro.lib.welnenor.datas.bean.TimeLineGroupItem;

import java.util.Comparator;

public class TimeLineGroupReverseComparator implements Comparator<TimeLineGroupItem> {
    public final TimeLineClassifier owner;

    public TimeLineGroupReverseComparator(TimeLineClassifier owner) {
        this.owner=owner;
    }

    @Override
    public int compare(TimeLineGroupItem o1, TimeLineGroupItem o2) {
        return o2.compareTo(o1);
    }
}
