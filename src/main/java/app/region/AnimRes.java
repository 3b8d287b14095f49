package app.region;

import kx.photo.editor.effect.R;

/** The animations that this package's code reads through this holder. */
public final class AnimRes {
    public static final int anim_translate = R.anim.anim_translate;
}
