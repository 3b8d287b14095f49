/*
 * Ordered cells of one grid layout together with its row count and padding, built by
 * LayoutXmlParser and read by GridEditView.onLayout, where cell i positions child i.
 */
package app.grid.edit;

import java.util.ArrayList;
import java.util.List;

/**
 Set of parameter objects for laying out items in a GridEditView.
 */
public class GridLayout {
    public List<FixedItemParam> cells;
    public int rowCount;
    public int padding;

    public GridLayout() {
        this.cells = new ArrayList<>();
        this.rowCount = 0;
        this.padding = 0;
    }

    public void addCell(FixedItemParam params) {
        this.cells.add(params);
    }

    /**
     * An index past the end returns null instead of throwing, which is how onLayout skips extra
     * children; a negative index still throws.
     */
    public FixedItemParam getCell(int index) {
        if (index < this.cells.size()) {
            return this.cells.get(index);
        }
        else {
            return null;
        }
    }

    public void setRowCount(int count) {
        this.rowCount = count;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return this.padding;
    }

    /**
     * Removing a cell shifts each later cell down one index, so children map to different cells
     * afterward.
     */
    public void removeCell(int index) {
        this.cells.remove(index);
    }

}
