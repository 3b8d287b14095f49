package app.region;

import kx.photo.editor.effect.R;

/** The layouts that this package's code reads through this holder. */
public final class LayoutRes2 {
    public static final int activity_launcher = R.layout.activity_launcher;
    public static final int remove_ads = R.layout.remove_ads;
    public static final int unlock_ads = R.layout.unlock_ads;
}
