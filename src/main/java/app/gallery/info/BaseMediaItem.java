/*
 * Base for timeline media entries holding added, modified and taken timestamps. getMillis()
 * supplies the time used for dates, labels and ordering, which is dateTaken unless a subclass
 * overrides it. getDate, getTimeLabel and getDayLabel build their values from it on first call and
 * cache them. compareTo orders items by that date, earliest first.
 */
package app.gallery.info;

import app.gallery.util.TimeFormats;

import java.sql.Date;

public abstract class BaseMediaItem implements Comparable<BaseMediaItem> {
    public String timeLabel, dayLabel;
    public Date date;

    public long dateAdded;
    public long dateModified;

    public long dateTaken;

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public void setDateModified(long dateModified) {
        this.dateModified = dateModified;
    }

    public void setDateTaken(long dateTaken) {
        this.dateTaken = dateTaken;
    }

    public final Date getDate() {
        // Built once and cached; later calls to setDateTaken do not refresh it or the labels.
        if (date == null) {
            date = new Date(getMillis());
        }
        return date;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public long getDateModified() {
        return dateModified;
    }

    public long getDateTaken() {
        return dateTaken;
    }

    public final String getTimeLabel() {
        if (timeLabel == null) {
            timeLabel = TimeFormats.formatDate(getMillis());
        }
        return timeLabel;
    }

    /**
     * Get the time comparison basis, by default is 'taken timestamp'.
     *
     * @return ms since epoch
     */
    public long getMillis() {
        return dateTaken;
    }

    public final String getDayLabel() {
        if (dayLabel == null) {
            dayLabel = TimeFormats.formatYear(getMillis());
        }
        return dayLabel;
    }

    @Override
    public int compareTo(BaseMediaItem o) {
        // A null argument yields -1, so this item ranks below null.
        if (o != null) {
            return getDate().compareTo(o.getDate());
        }
        return -1;
    }
}
