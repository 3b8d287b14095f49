/*
 * Contract for objects that paint themselves onto a supplied Canvas.
 */
package app.grid.edit;

import android.graphics.Canvas;

public interface CanvasDrawable {
    void draw(Canvas canvas);
}
