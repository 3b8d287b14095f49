package app.image.editor.ui;

import android.support.v7.appcompat.R;

/** The attributes that this package's code reads through this holder. */
public final class AttrIds {
    public static final int actionBarSize = R.attr.actionBarSize;
}
