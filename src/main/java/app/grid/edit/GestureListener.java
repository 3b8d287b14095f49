/*
 * Callbacks that pass drag offsets, scale factors and rotation degrees for a view.
 */
package app.grid.edit;

import android.view.View;

public interface GestureListener {
    void onDrag(View v, float offsetX, float offsetY);
    void onScale(View v, float scale);
    void onRotate(View v, float degrees);
    float getScaleTimes();
}
