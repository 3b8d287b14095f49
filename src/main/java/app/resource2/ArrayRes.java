/*
 * Four int IDs: eu_country is inline, and the three video_eq values are set in the static block,
 * continuing its sequence by ones.
 */
package app.resource2;

public final class ArrayRes {
    public static final int eu_country = 2130903056;
    public static final int video_eq_name;
    public static final int video_eq_room;
    public static final int video_eq_value;

    static {
        video_eq_name = 2130903057;
        video_eq_room = 2130903058;
        video_eq_value = 2130903059;
    }
}
