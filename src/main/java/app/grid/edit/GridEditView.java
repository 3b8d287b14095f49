/*
 * Lays out adapter-supplied cell views inside the rectangles of a GridLayout and routes
 * multi-touch gestures to an optional GestureListener. setAdapter adds one child per adapter item,
 * setLayoutParamsSet supplies the cells, and onLayout places child i in cell i, so both must be
 * set before anything is positioned. dispatchTouchEvent feeds the ScaleGestureDetector and turns
 * one-finger moves into drag offsets and two-finger moves into rotation angles through
 * computeAngle. ScaleListener forwards pinch factors while keeping the listener's zoom within its
 * bounds. The popup and switchLayout call back into the hosting SimpleGridEditActivity, so the
 * context must be that activity.
 */
package app.grid.edit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.display.ScreenUtils;

import com.fenvaro.lib.grid.simple.EditImageView;
import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class GridEditView extends ViewGroup implements CanvasDrawable {
    /**
     * Refreshed from getWidth and getHeight on every onLayout; onDraw fills exactly this area.
     */
    public int viewWidth;
    public int viewHeight;

    /**
     * Area left inside the padding on both sides; it is the space that FixedItemParam.getRect
     * divides into cells.
     */
    public int cellWidth;
    public int cellHeight;

    /**
     * When null, touch moves and pinches produce no callbacks; resetTouchState clears it after an
     * idle period.
     */
    public GestureListener listener;

    public Paint paint;
    public Rect bounds;

    /**
     * Last position of the first pointer; -1 marks that no gesture is in progress.
     */
    public float lastX;
    public float lastY;
    public float curX, curY;
    /**
     * Previous position of the second pointer, used as one end of the earlier line in
     * computeAngle; -1 while only one finger is down.
     */
    public float prevX2, prevY2;
    public float x2, y2;

    public float pinchX, pinchY;
    public float pinchStartX, pinchStartY;

    public long touchStartTime;
    /**
     * Set by every dispatched event and cleared by resetTouchState, so it shows whether any touch
     * arrived between two resetTouchState calls.
     */
    public boolean touching;

    public ScaleGestureDetector scaleDetector;

    public SimpleGridEditActivity.GridEditAdapter adapter;
    public GridLayout layoutSet;
    public PopupWindow popupWindow;
    public AppCompatActivity activity;
    public GridEditCallback callback;

    /**
     * The context is cast to AppCompatActivity, so any other context throws ClassCastException.
     */
    public GridEditView(Context context, GridEditCallback callback) {
        this(context, null, callback);
        this.activity = (AppCompatActivity) context;
    }

    public GridEditView(Context context, AttributeSet set, GridEditCallback callback) {
        super(context, set);

        viewWidth = 0;
        viewHeight = 0;

        listener = null;
        bounds = new Rect();

        lastX = -1f;
        lastY = -1f;
        curX = -1f;
        curY = -1f;
        prevX2 = -1f;
        prevY2 = -1f;
        x2 = -1f;
        y2 = -1f;

        pinchX = 0;
        pinchY = 0;

        pinchStartX = 0;
        pinchStartY = 0;

        touchStartTime = 0;

        // A ViewGroup skips onDraw by default, and the white background painted there would
        // otherwise never appear.
        setWillNotDraw(false);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        // Receives every event in dispatchTouchEvent; pinch results arrive in ScaleListener.
        scaleDetector = new ScaleGestureDetector(context, new ScaleListener());

        this.activity = (AppCompatActivity) context;
        this.callback = callback;
    }

    public static SimpleGridEditActivity.GridEditAdapter getAdapter(GridEditView view) {
        return view.adapter;
    }

    public static Rect getBounds(GridEditView view) {
        return view.bounds;
    }

    public static GestureListener getListener(GridEditView view) {
        return view.listener;
    }

    public static AppCompatActivity getActivity(GridEditView view) {
        return view.activity;
    }

    public static GridEditCallback getCallback(GridEditView view) {
        return view.callback;
    }

    public static GridLayout getLayoutSet(GridEditView view) {
        return view.layoutSet;
    }

    /**
     * Returns the listener it stores, so a caller can assign and use it in one expression.
     */
    public static GestureListener setListener(GridEditView view, GestureListener listener) {
        view.listener = listener;
        return listener;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first; when a listener is active, the shared paint field is reset to
        // an anti-aliased, round-capped, 3.5 px blue stroke.
        super.dispatchDraw(canvas);

        if (listener != null) {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(Color.parseColor("#037af4"));
            paint.setStrokeWidth(3.5f);
            paint.setStyle(Paint.Style.STROKE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        touching = true;

        boolean handled = false;
        // The detector sees every event before the switch, including the pointer events consumed
        // below, so it can track pinches on its own.
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                curX = event.getX(0);
                curY = event.getY(0);

                if (listener != null) {
                    // One finger drags by the change since the previous event: last (100,200) and
                    // current (110,195) give onDrag(10,-5).
                    if (pointerCount == 1) {
                        listener.onDrag(this, curX - lastX, curY - lastY);
                    } else if (pointerCount == 2) {
                        x2 = event.getX(1);
                        y2 = event.getY(1);

                        float degrees = computeAngle(lastX, lastY, prevX2, prevY2, curX, curY, x2, y2);

                        if (listener != null) {
                            listener.onRotate(this, degrees);
                        }

                        prevX2 = x2;
                        prevY2 = y2;
                    }
                }

                // Updated whether or not a listener exists, so the next delta is measured from
                // this event rather than from the gesture's start.
                lastX = curX;
                lastY = curY;
                break;
            // Cancel and up both restore the -1 sentinel, ending the gesture.
            case MotionEvent.ACTION_CANCEL:
                lastX = -1f;
                lastY = -1f;
                break;
            case MotionEvent.ACTION_UP:
                lastX = -1f;
                lastY = -1f;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Records where the second finger lands, so the first two-finger move already has
                // a previous line to compare with.
                if (pointerCount == 2) {
                    prevX2 = event.getX(event.getActionIndex());
                    prevY2 = event.getY(event.getActionIndex());
                }

                // Marking this event handled keeps it from reaching the children.
                handled = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the first pointer lifts, the remaining finger becomes index 0, so dragging
                // continues from the second pointer's last recorded position.
                if (event.getActionIndex() == 0) {
                    lastX = x2;
                    lastY = prevY2;
                }

                prevX2 = -1f;
                prevY2 = -1f;

                handled = true;
                break;
            default:
                break;
        }

        // Only single-pointer events reach the children; returning true always claims the whole
        // gesture stream for this view.
        if (!handled) {
            super.dispatchTouchEvent(event);
        }

        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        canvas.drawRect(new Rect(0, 0, viewWidth, viewHeight), paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // set view group size
        int childCount = getChildCount();
        int childState = 0;
        View child;
        for (int i = 0; i < childCount; ++i) {
            child = getChildAt(i);

            if (child.getVisibility() == View.GONE) {
                continue;
            }

            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);

            childState = combineMeasuredStates(childState, child.getMeasuredState());
        }

        // The view's own size comes from the suggested minimum resolved against the parent's spec,
        // so an EXACTLY spec fixes it at the spec size.
        int width = Math.max(0, getSuggestedMinimumWidth());
        int height = Math.max(0, getSuggestedMinimumHeight());
        width = resolveSizeAndState(width, widthMeasureSpec, childState);
        // The child state is shifted so that a too-small flag lands in the height bits.
        height = resolveSizeAndState(height, heightMeasureSpec, childState << MEASURED_HEIGHT_STATE_SHIFT);

        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        viewWidth = getWidth();
        viewHeight = getHeight();

        // No child is placed until a GridLayout has been set.
        if (layoutSet != null) {
            int padding = layoutSet.getPadding();
            int margin = layoutSet.getPadding();
            int childCount;
            View child;
            FixedItemParam params;
            Rect rect;

            // With a 600x400 view and padding 10, the cell area is 580x380; each cell rectangle is
            // moved by (10,10) and then shrunk by the margin on every side.
            cellWidth = viewWidth - (padding << 1);
            cellHeight = viewHeight - (padding << 1);

            childCount = getChildCount();
            for (int i = 0; i < childCount; ++i) {
                child = getChildAt(i);

                if (child.getVisibility() == View.GONE) {
                    continue;
                }

                // Child index and cell index correspond; children past the last cell get null here
                // and keep their previous position.
                params = layoutSet.getCell(i);

                if (params == null) {
                    continue;
                }

                // An EditImageView is handed its cell parameters before it is laid out.
                if (child instanceof EditImageView) {
                    ((EditImageView) child).setParam(params);
                }

                rect = params.getRect(cellWidth, cellHeight);
                rect.offset(padding, padding);
                rect.inset(margin, margin);

                child.layout(rect.left, rect.top, rect.right, rect.bottom);
            }
        }
    }

    /**
     * A null adapter is ignored; existing children are not removed here, so each call appends one
     * child per item, each with a touch listener holding its index.
     */
    public void setAdapter(SimpleGridEditActivity.GridEditAdapter adapter) {
        if (adapter != null) {
            this.adapter = adapter;

            for (int i = 0; i < this.adapter.getCount(); ++i) {
                View view = this.adapter.getView(i, null, this);
                view.setOnTouchListener(new GridItemTouchListener(this, i, adapter));
                this.addView(view);
            }

            this.requestLayout();
        }
    }

    public void setLayoutParamsSet(GridLayout layoutSet) {
        this.layoutSet = layoutSet;

        // Forces onLayout to run again with the new cells.
        this.requestLayout();
    }

    /**
     * Keeps the zoom held by the listener within bounds: between 0.5 and 3 any factor passes, at 3
     * or more only shrinking (factor below 1) passes, and at 0.5 or less only growing passes. At
     * scaleTimes 3.2, a factor of 1.05 is dropped and 0.95 is forwarded; returning true makes the
     * next factor relative to this event.
     */
    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            if (listener != null) {
                float scaleTimes = listener.getScaleTimes();
                if (scaleTimes > 0.5f && scaleTimes < 3f) {
                    listener.onScale(GridEditView.this, scaleFactor);
                } else if (scaleTimes >= 3f && scaleFactor < 1.0f) {
                    listener.onScale(GridEditView.this, scaleFactor);
                } else if (scaleTimes <= 0.5f && scaleFactor > 1.0f) {
                    listener.onScale(GridEditView.this, scaleFactor);
                }
            }
            return true;
        }
    }

    /**
     * Swaps the activity's changedIndex cell with pos, then drops every child before the activity
     * refreshes, because setAdapter only appends; finally it clears editPending and shows the
     * bottom panel.
     */
    public void switchLayout(int pos) {
        ((SimpleGridEditActivity) activity).swapCells(((SimpleGridEditActivity) activity).changedIndex, pos);
        removeAllViews();
        ((SimpleGridEditActivity) activity).refreshAdapter();
        ((SimpleGridEditActivity) activity).editPending = false;
        ((SimpleGridEditActivity) activity).setBottomPanelVisible(true);
    }

    /**
     * Toggles the popup: with none open, it builds one a third of the screen wide with four
     * actions bound to this uri and index; otherwise it dismisses the open one.
     */
    public void showPopup(View imageView, final Uri uri, final int index) {
        if (popupWindow == null) {
            View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_window, null);

            popupWindow = new PopupWindow(popupView, ScreenUtils.getScreenWidth(activity) / 3, ViewGroup.LayoutParams.WRAP_CONTENT);

            popupView.findViewById(R.id.text1).setOnClickListener(new ItemUriClickListener(this, uri, index));

            popupView.findViewById(R.id.text2).setOnClickListener(new ItemRemoveClickListener(this, index));

            popupView.findViewById(R.id.text3).setOnClickListener(new ItemActionClickListener(this, index));

            popupView.findViewById(R.id.text4).setOnClickListener(new ItemViewClickListener(this, imageView, index));

            popupWindow.setOnDismissListener(new PopupDismissListener(this));

            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            // A background drawable lets touches outside the popup dismiss it on older platform
            // versions.
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // A popup a third of the screen wide is centred horizontally on the image: on a 1080
            // px screen with a 400 px view, the x offset is 200 - 180 = 20; the y offset lifts it
            // from below the view to the view's middle.
            popupWindow.showAsDropDown(imageView, imageView.getWidth() / 2 - ScreenUtils.getScreenWidth(activity) / 6, -imageView.getHeight() / 2);
        } else {
            popupWindow.dismiss();
        }
    }

    /**
     * Nulling the field lets the next showPopup build a fresh popup bound to the new uri and
     * index.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * If nothing was dispatched since the previous call, the gesture listener is dropped and the
     * view redrawn; touching is cleared on every call so the next call checks a fresh interval.
     */
    public void resetTouchState() {
        if (!touching && listener != null) {
            listener = null;
            invalidate();
        }

        touching = false;
    }

    // Angle in degrees between the line through the previous two pointer positions
    // and the line through the current two pointer positions.
    public static float computeAngle(float lastX, float lastY, float prevX2, float prevY2, float curX, float curY, float x2, float y2) {
        // Slopes of the earlier and current lines; a vertical line gives an infinite or NaN slope,
        // which the first branch handles.
        float z1 = (prevY2 - lastY) / (prevX2 - lastX);
        float z2 = (y2 - curY) / (x2 - curX);

        float degrees;
        if (prevX2 == lastX || x2 == curX) {
            // A vertical line has no finite slope, so the angle comes from the line directions,
            // folded into the same range as below.
            double diff = Math.toDegrees(Math.atan2(y2 - curY, x2 - curX) - Math.atan2(prevY2 - lastY, prevX2 - lastX)) % 180;
            // Java's % keeps the dividend's sign, so diff lies in (-180,180); folding it maps a
            // direction change of 135 to -45, matching the slope formula's (-90,90] range.
            if (diff > 90) {
                diff -= 180;
            } else if (diff <= -90) {
                diff += 180;
            }
            degrees = (float) diff;
        } else if ((1 + z1 * z2) == 0) {
            degrees = 90;
        } else {
            // Tangent of the angle between two slopes: a horizontal line (slope 0) turning into
            // slope 1 gives atan(1) = 45 degrees.
            double angle = Math.atan((z2 - z1) / (1.0 + (double) (z1 * z2)));
            degrees = (float) Math.toDegrees(angle);
        }

        return degrees;
    }

    public boolean onItemLongClick(View view, int index, long itemId) {
        // Returning false leaves long-clicks unconsumed.
        return false;
    }

    /**
     * Zero-size margin params, the type measureChildWithMargins works with.
     */
    public static class GridLayoutParams extends MarginLayoutParams {
        public GridLayoutParams() {
            super(0, 0);
        }
    }
}
