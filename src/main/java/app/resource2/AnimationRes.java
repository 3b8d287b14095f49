package app.resource2;

import kx.photo.editor.effect.R;

/** The animations that this package's code reads through this holder. */
public final class AnimationRes {
    public static final int layout_animation_grid = R.anim.layout_animation_grid;
    public static final int layout_animation_list = R.anim.layout_animation_list;
}
