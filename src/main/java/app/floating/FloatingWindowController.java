/*
 * Places a single view in its own window through the WindowManager. It copies the config into
 * LayoutParams, adds and removes the view, runs scale-and-alpha animations, and drags the window
 * from touch events. show adds the view and then starts an optional grow animation. dismiss starts
 * a shrink animation whose end listener removes the view, or removes it at once. The listener gets
 * onShow after each successful add and onHide after each actual removal.
 */
package app.floating;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import app.display.ScreenUtils;

public class FloatingWindowController implements FloatingCallbacks {

  private View view;

  private WindowManager windowManager;

  private WindowManager.LayoutParams layoutParams;

  /**
   * Set to true when addView attaches the view and to false when removeView detaches it.
   */
  private boolean showing;

  private boolean dragEnabled = true;

  private int windowX;

  private int windowY;

  /**
   * Screen position of the last ACTION_DOWN, used to measure drag distance against the slop.
   */
  private float downRawX;

  private float downRawY;

  private boolean animated;

  /**
   * True until the first move of a gesture records the touch offsets; reset on ACTION_UP.
   */
  private boolean firstMove = true;

  /**
   * Finger position inside the view, captured on the first move so the grabbed point stays under
   * the finger while dragging.
   */
  private int touchOffsetX;

  private int touchOffsetY;

  private AnimatorSet showAnimator;

  private AnimatorSet hideAnimator;

  private Listener listener;

  /**
   * Copies every config value into a new LayoutParams; resize and moveTo later change these same
   * params.
   */
  public FloatingWindowController(Context context, View view, FloatingWindowConfig config) {
    this.view = view;
    windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    layoutParams = new WindowManager.LayoutParams();
    layoutParams.type = config.getType();
    layoutParams.gravity = config.getGravity();
    layoutParams.format = config.getFormat();
    layoutParams.flags = config.getFlags();
    layoutParams.width = config.getWidth();
    layoutParams.height = config.getHeight();
    layoutParams.x = config.getX();
    layoutParams.y = config.getY();
    animated = config.isAnimated();
  }

  AnimatorSet getShowAnimator() {
    return showAnimator;
  }

  AnimatorSet getHideAnimator() {
    return hideAnimator;
  }

  int getHeight() {
    return layoutParams.height;
  }

  int getWidth() {
    return layoutParams.width;
  }

  /**
   * On KitKat and later, returns false when the view is already attached, so a repeated show stops
   * before animating or notifying. On older releases an existing parent skips the add but still
   * returns true. There, any exception from the window manager is printed and returns false.
   */
  private boolean addView() {
    if (windowManager == null) {
      return false;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (!view.isAttachedToWindow()) {
        windowManager.addView(view, layoutParams);
        showing = true;
        return true;
      } else {
        return false;
      }
    } else {
      try {
        if (view.getParent() == null) {
          windowManager.addView(view, layoutParams);
          showing = true;
        }
        return true;
      } catch (Exception e) {
        e.printStackTrace();
        return false;
      }
    }
  }

  boolean isShowing() {
    return showing;
  }

  /**
   * Removes the view immediately and calls onHide only when something was actually removed, so
   * repeated calls do not notify twice.
   */
  boolean removeView() {
    boolean result = false;
    if (windowManager == null) {
      return false;
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      if (view.isAttachedToWindow()) {
        windowManager.removeViewImmediate(view);
        showing = false;
        result = true;
      }
    } else {
      try {
        if (view.getParent() != null) {
          windowManager.removeViewImmediate(view);
          showing = false;
          result = true;
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (result && listener != null) {
      listener.onHide();
    }
    return result;
  }

  /**
   * With animation off, null is passed as the whole varargs array, which showAnimated treats the
   * same as having no animators.
   */
  boolean show() {
    return showAnimated(animated ? createAnimators(true) : null);
  }

  void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * resize and moveTo require the view to be added, because updateViewLayout throws for a view the
   * window manager does not hold.
   */
  void resize(int width, int height) {
    layoutParams.width = width;
    layoutParams.height = height;
    windowManager.updateViewLayout(view, layoutParams);
  }

  void dismiss() {
    dismissAnimated(animated ? createAnimators(false) : null);
  }

  void moveTo(int x, int y) {
    layoutParams.x = x;
    layoutParams.y = y;
    windowManager.updateViewLayout(view, layoutParams);
  }

  void setDragEnabled(boolean dragEnabled) {
    this.dragEnabled = dragEnabled;
  }

  /**
   * Any running show or hide set is cancelled first. The new hide set removes the view from its
   * end listener, so the window stays until the shrink finishes. Without animators the view is
   * removed at once.
   */
  void dismissAnimated(Animator... animator) {
    if (animator != null && animator.length > 0) {
      cancelShowAnimator();
      cancelHideAnimator();
      hideAnimator = new AnimatorSet();
      hideAnimator.playTogether(animator);
      hideAnimator.addListener(new HideAnimatorListener(this));
      hideAnimator.start();
    } else {
      removeView();
    }
  }

  /**
   * Builds three 200 ms animators on scaleX, scaleY and alpha: 0 to 1 for showing and 1 to 0 for
   * hiding. Callers play them together.
   */
  private Animator[] createAnimators(boolean forward) {
    float from = forward ? 0 : 1;
    float to = forward ? 1 : 0;
    Animator x = ObjectAnimator.ofFloat(view, "scaleX", from, to).setDuration(200);
    Animator y = ObjectAnimator.ofFloat(view, "scaleY", from, to).setDuration(200);
    Animator a = ObjectAnimator.ofFloat(view, "alpha", from, to).setDuration(200);
    return new Animator[] { x, y, a };
  }

  /**
   * cancel runs before the listeners are dropped. Cancelling still fires onAnimationEnd, so the
   * listener of a running hide set removes the view here.
   */
  private void cancelHideAnimator() {
    if (hideAnimator != null) {
      hideAnimator.cancel();
      hideAnimator.removeAllListeners();
    }
  }

  private void cancelShowAnimator() {
    if (showAnimator != null) {
      showAnimator.cancel();
      showAnimator.removeAllListeners();
    }
  }

  boolean showAnimated(Animator... animator) {
    // Listeners are dropped before the cancel, so the hide end callback cannot remove the view
    // after it is added again; removeView is called directly instead.
    if (hideAnimator != null && hideAnimator.isStarted()) {
      hideAnimator.removeAllListeners();
      hideAnimator.cancel();
      removeView();
    }
    if (!addView()) {
      return false;
    }
    ViewParent parent = view.getParent();
    if (parent != null) {
      parent.requestLayout();
    }
    if (animator != null && animator.length > 0) {
      cancelShowAnimator();
      cancelHideAnimator();
      showAnimator = new AnimatorSet();
      showAnimator.playTogether(animator);
      showAnimator.addListener(new ShowAnimatorListener(this));
      showAnimator.start();
    }
    // onShow fires as soon as the view is attached, not when the grow animation ends.
    if (listener != null) {
      listener.onShow();
    }
    return true;
  }

  /**
   * Taps still reach child views; the gesture is intercepted only once the finger moves more than
   * 20 px on either axis from the down point. For example, down at (100,100) and a move to
   * (110,125) gives dy 25, so the gesture is intercepted.
   */
  boolean shouldIntercept(MotionEvent ev) {
    if (!dragEnabled) {
      return false;
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        break;
      case MotionEvent.ACTION_MOVE:
        float dx = ev.getRawX() - downRawX;
        float dy = ev.getRawY() - downRawY;
        int touchSlop = 20;
        return Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
      default:
        break;
    }
    return false;
  }

  /**
   * Moves the window with the finger, but always returns false, so the layout's default touch
   * handling runs as well.
   */
  boolean handleTouch(MotionEvent event) {
    if (!dragEnabled) {
      return false;
    }
    int rawX = (int) event.getRawX();
    int rawY = (int) event.getRawY();
    switch (event.getAction()) {
      case MotionEvent.ACTION_MOVE:
        if (firstMove) {
          touchOffsetX = (int) event.getX();
          // The status bar height is added to the Y offset. For example, a touch at y 40 inside
          // the view with a 60 px bar and a raw y of 800 puts the window at y 700.
          touchOffsetY = (int) (event.getY() + ScreenUtils.getStatusBarHeight(view.getContext()));
          firstMove = false;
        }
        // With an offset of 30 and a raw x of 500, the window's x becomes 470, keeping the grabbed
        // point under the finger.
        windowX = rawX - touchOffsetX;
        windowY = rawY - touchOffsetY;
        moveTo(windowX, windowY);
        break;
      case MotionEvent.ACTION_UP:
        firstMove = true;
        break;
      default:
        break;
    }
    return false;
  }
}
