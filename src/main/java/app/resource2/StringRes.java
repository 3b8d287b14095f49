package app.resource2;

/** The plurals that this package's code reads through this holder. */
public final class StringRes {
    public static final int video_num = IntegerIds.video_num;
}
