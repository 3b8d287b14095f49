/*
 * Holds four int constants with consecutive values 0x7f090000 through 0x7f090003; javac copies
 * each into any class reading it.
 */
package app.ui.resources;

public final class DimenIds {
	public static final int	com_adobe_image_editor_overlay_overlay_text_width=0x7f090000;
	public static final int	com_adobe_image_editor_overlay_stickers_text_width=0x7f090001;
	public static final int	com_adobe_image_editor_sticker_drag_scaleFactor=0x7f090002;
	public static final int	com_adobe_image_editor_store_container_height=0x7f090003;
}
