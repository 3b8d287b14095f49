/*
 * Holds style resource ids from the app's R class under the same names, each field equal to its
 * R.style namesake.
 */
package app.resource2;

import kx.photo.editor.effect.R;

/** The styles that this package's code reads through this holder. */
public final class StyleIds {
    public static final int AppTheme_SearchDialog = R.style.AppTheme_SearchDialog;
    public static final int AppTheme_SearchDialog_Animation = R.style.AppTheme_SearchDialog_Animation;
    public static final int AppTheme_VideoAlertDialog = R.style.AppTheme_VideoAlertDialog;
    public static final int AppTheme_Video_Dialog_FullScreen = R.style.AppTheme_Video_Dialog_FullScreen;
    public static final int AppTheme_Video_Dialog_Normal = R.style.AppTheme_Video_Dialog_Normal;
}
