/*
 * Lays out a cancel icon, a count label that takes the spare width, and a select-all text in one
 * vertically centred row built in code. Three setCallback overloads take the three listener
 * interfaces; the two listener forms are wrapped in a Callback that forwards to them, and each
 * call replaces the previous callback. Screens push counts through setSelectedCount or
 * updateCount, which also decides whether select-all is visible. onClick then sends cancel or
 * select-all to whatever callback is current.
 */
package com.fenvaro.lib.welnenor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.welnenor.core.GalleryStrings;

/**
 * The top bar of a selection: a cancel button, the count of selected items and "select all"
 * (shown while not all items are selected). Its screens listen through one of three interfaces.
 */
public class SelectedControllerTopView extends LinearLayout implements View.OnClickListener {

    public interface Callback {
        void onSelectAll();

        void cancel();
    }

    public interface OnActionListener {
        void showSelectAllDialog();

        void cancel();
    }

    public interface OnControllerListener {
        void onSelectAllClick();

        void cancel();
    }

    /**
     * onClick compares clicked views with these fields by identity to pick the action.
     */
    public final ImageView cancelView;
    public final TextView countView;
    public final TextView selectAllView;
    public Callback callback;

    public SelectedControllerTopView(Context context) {
        this(context, null);
    }

    public SelectedControllerTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 12dp in pixels, used on every side of the icon and select-all, and only horizontally
        // around the count.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);

        cancelView = new ImageView(context);
        // A platform drawable, not an app resource.
        cancelView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(this);
        addView(cancelView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        countView = new TextView(context);
        countView.setPadding(padding, 0, padding, 0);
        // Width 0 with weight 1 lets the count fill the spare width, pushing select-all to the
        // row's end.
        addView(countView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        selectAllView = new TextView(context);
        selectAllView.setText(GalleryStrings.welnenor_selectAll);
        selectAllView.setPadding(padding, padding, padding, padding);
        selectAllView.setOnClickListener(this);
        addView(selectAllView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(final OnActionListener listener) {
        this.callback = new Callback() {
            @Override
            public void onSelectAll() {
                // Select-all is routed to showSelectAllDialog rather than selecting directly.
                listener.showSelectAllDialog();
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        };
    }

    public void setCallback(final OnControllerListener listener) {
        this.callback = new Callback() {
            @Override
            public void onSelectAll() {
                // Select-all is forwarded as onSelectAllClick; cancel is forwarded unchanged.
                listener.onSelectAllClick();
            }

            @Override
            public void cancel() {
                listener.cancel();
            }
        };
    }

    /** Shows the count; "select all" is offered only while some items are left unselected. */
    public void setSelectedCount(int selectedCount, int totalCount) {
        // selectedCount is passed as the format argument of the welnenor_selected string.
        countView.setText(getContext().getString(GalleryStrings.welnenor_selected, selectedCount));
        // INVISIBLE keeps the button's space, so the count label does not widen when select-all
        // hides. Example: 4 of 5 shows it, 5 of 5 hides it, and a count above the total also hides
        // it.
        selectAllView.setVisibility(selectedCount < totalCount ? VISIBLE : INVISIBLE);
    }

    public void updateCount(int selectedCount, int totalCount) {
        // Same effect as setSelectedCount, for callers that use this name.
        setSelectedCount(selectedCount, totalCount);
    }

    @Override
    public void onClick(View v) {
        // Clicks before any setCallback are dropped.
        if (callback == null) {
            return;
        }
        // countView has no click listener, so only these two views reach this method.
        if (v == cancelView) {
            callback.cancel();
        } else if (v == selectAllView) {
            callback.onSelectAll();
        }
    }
}
