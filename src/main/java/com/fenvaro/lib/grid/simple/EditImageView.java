/*
 * Applies drag, scale and rotate gestures to the displayed image by post-concatenating
 * translations, scales and rotations onto the matrix from getImageMatrix, then invalidating. Each
 * onDraw rebuilds hintPath. Polygon items get a path built by FixedItemParam in view-local
 * coordinates, which also clips the canvas. Any other item gets the view's bounds in parent
 * coordinates. The first draw also saves a copy of the image matrix as baseMatrix.
 */
package com.fenvaro.lib.grid.simple;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.grid.edit.FixedItemParam;
import app.grid.edit.GestureListener;

public class EditImageView extends AppCompatImageView implements GestureListener {
    private static final String TAG = "EditImageView";
    /**
     * Never changes, so getType always returns 1.
     */
    private final int type = 1;
    private Path hintPath;
    private FixedItemParam hintParam;

    private Matrix imageMatrix;
    private Matrix baseMatrix;
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Running totals of all drag offsets, updated alongside the matrix but not read inside this
     * class.
     */
    private float translateX = 0;
    private float translateY = 0;
    /**
     * Product of every scale factor so far, e.g. 2.0 then 0.5 gives 1.0; getScaleTimes returns it.
     */
    private float scaleTimes = 1.0f;

    /**
     * Reused by getExHintRect, so every caller receives the same object, overwritten on each call.
     */
    private Rect exHintRect = new Rect();

    public int getType() {
        return type;
    }


    public EditImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onDrag(View view, float dx, float dy) {
        imageMatrix = getImageMatrix();
        // Post-translating applies the move after the existing transform, so dx and dy act in view
        // pixels.
        imageMatrix.postTranslate(dx, dy);
        translateX += dx;
        translateY += dy;
        invalidate();
    }

    @Override
    public void onScale(View view, float scaleFactor) {
        scaleTimes *= scaleFactor;
        viewWidth = getWidth();
        viewHeight = getHeight();
        imageMatrix = getImageMatrix();
        // The pivot is the view centre by integer division, e.g. a width of 101 gives a pivot x of
        // 50.
        imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2, viewHeight / 2);
        invalidate();
    }


    public Rect getExHintRect() {
        getHitRect(exHintRect);
        return exHintRect;
    }

    /**
     * Null until the first onDraw, except for a polygon: its path is built here in view-local
     * coordinates, as onDraw builds it, and a copy is shifted by left/top into parent coordinates.
     */
    public Path getHintArea() {
        if (hintParam != null) {
            if ("polygon".equals(hintParam.getShape())) {
                Matrix tranMatrix = new Matrix();
                tranMatrix.postTranslate(getLeft(), getTop());
                Path shifted = hintParam.buildPath(getWidth(), getHeight());
                shifted.transform(tranMatrix);
                return shifted;
            }
        }
        return hintPath;
    }

    @Override
    public float getScaleTimes() {
        return scaleTimes;
    }

    // Polygon items clip the canvas to their shape path; any other item records its bounds as the hint area.
    @Override
    protected void onDraw(Canvas canvas) {
        if (hintParam != null) {
            if ("polygon".equals(hintParam.getShape())) {
                hintPath = hintParam.buildPath(getWidth(), getHeight());
                if (hintParam.isSelected()) {
                    try {
                        // Newer platform versions reject ops other than INTERSECT and DIFFERENCE
                        // with IllegalArgumentException, so the fallback keeps drawing outside the
                        // polygon.
                        canvas.clipPath(hintPath, Region.Op.XOR);
                    } catch (IllegalArgumentException e) {
                        Log.e(TAG,e.getMessage());
                        canvas.clipPath(hintPath, Region.Op.DIFFERENCE);
                    }
                } else {
                    // Unselected polygons draw the image only inside their path.
                    canvas.clipPath(hintPath);
                }
            } else {
                hintPath = new Path();
                RectF rect = new RectF();
                // Parent coordinates, e.g. left 10, top 20, 100x50 gives (10, 20, 110, 70).
                rect.left = getLeft();
                rect.top = getTop();
                rect.right = rect.left + getWidth();
                rect.bottom = rect.top + getHeight();
                hintPath.addRect(rect, Path.Direction.CW);
            }
        } else {
            hintPath = new Path();
            RectF rect = new RectF();
            rect.left = getLeft();
            rect.top = getTop();
            rect.right = rect.left + getWidth();
            rect.bottom = rect.top + getHeight();
            hintPath.addRect(rect, Path.Direction.CW);
        }


        // Runs after clipPath so the image itself is drawn under the clip.
        super.onDraw(canvas);
        if (baseMatrix == null) {
            // Copied only on the first draw, so later gestures don't change it.
            baseMatrix = new Matrix(getImageMatrix());
        }
    }

    public void setParam(FixedItemParam param) {
        // Doesn't invalidate; the new param takes effect on the next draw.
        this.hintParam = param;
    }

    @Override
    public void onRotate(View view, float angle) {
        viewWidth = getWidth();
        viewHeight = getHeight();
        // A NaN angle is skipped so it can't enter the matrix.
        if (!Float.isNaN(angle))
        {
        imageMatrix = getImageMatrix();
        imageMatrix.postRotate(angle, viewWidth / 2, viewHeight / 2);
        invalidate();}
    }
}
