/*
 * Holds one int ID, video_num, assigned in the static block.
 */
package app.resource2;

public final class IntegerIds {
    public static final int video_num;

    static {
        video_num = 2131755008;
    }
}
