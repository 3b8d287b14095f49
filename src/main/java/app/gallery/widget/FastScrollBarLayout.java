package app.gallery.widget;

/** The gallery's fast-scroll bar contract: an adapter that can label a position with its time. */
public final class FastScrollBarLayout {
    private FastScrollBarLayout() {
    }

    /** Marks an adapter whose rows carry a time label (see BaseMediaItem.getTimeLabel). */
    public interface TimeLabelProvider {
    }
}
