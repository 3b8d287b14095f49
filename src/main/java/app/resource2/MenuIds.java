/*
 * Six menu IDs rising with name order; four are set in the static block.
 */
package app.resource2;

public final class MenuIds {
    public static final int menu_action_mode;
    public static final int menu_exit_rate = 2131623953;
    public static final int menu_folder_item;
    public static final int menu_video;
    public static final int menu_video_item;
    public static final int trimmer_menu_video_trimmer = 2131623958;

    static {
        // Set here, these are not constant expressions, so switch case labels cannot use them.
        menu_action_mode = 2131623952;
        menu_folder_item = 2131623954;
        menu_video = 2131623955;
        menu_video_item = 2131623956;
    }
}
