/*
 * Adds nothing to GridLayoutManager; the two-argument constructor lays items out vertically in
 * spanCount columns.
 */
package com.fenvaro.lib.welnenor.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/** The timeline's grid layout manager. */
public class MyGridLayoutManager extends GridLayoutManager {
    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
