/*
 * Subclasses FileProvider without adding or overriding any behaviour.
 */
package com.fenvaro.video.ui.widget;

import android.support.v4.content.FileProvider;

public class VideoProvider extends FileProvider {
}
