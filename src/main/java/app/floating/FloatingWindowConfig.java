/*
 * Holds the window layout values that the controller copies into WindowManager.LayoutParams, built
 * only through its Builder. The builder can change width, height, window type and the x and y
 * offsets. Gravity, pixel format, flags and the animation switch always keep the builder's
 * defaults.
 */
package app.floating;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

public class FloatingWindowConfig {

  private int type;

  private int gravity;

  private int format;

  private int flags;

  private int width;

  private int height;

  private int x;

  private int y;

  private boolean animated;

  private FloatingWindowConfig(Builder builder) {
    this.type = Builder.getType(builder);
    this.gravity = Builder.getGravity(builder);
    this.format = Builder.getFormat(builder);
    // Hardware acceleration is always added on top of whatever flags the builder holds.
    this.flags = Builder.getFlags(builder) | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED;
    this.width = Builder.getWidth(builder);
    this.height = Builder.getHeight(builder);
    this.x = Builder.getX(builder);
    this.y = Builder.getY(builder);
    this.animated = Builder.isAnimated(builder);
  }

  public int getFlags() {
    return flags;
  }

  public int getFormat() {
    return format;
  }

  public int getGravity() {
    return gravity;
  }

  public int getHeight() {
    return height;
  }

  public int getWidth() {
    return width;
  }

  public int getType() {
    return type;
  }

  public int getX() {
    return x;
  }

  public int getY() {
    return y;
  }

  public boolean isAnimated() {
    return animated;
  }

  /**
   * The defaults give a phone-type overlay anchored top-start, in RGBA_8888, not focusable, sized
   * to its content at offset 0,0, with show and hide animations on.
   */
  public static class Builder {

    private int type = WindowManager.LayoutParams.TYPE_PHONE;

    private int gravity = Gravity.START | Gravity.TOP;

    private int format = PixelFormat.RGBA_8888;

    /**
     * Not focusable lets key input go to the window underneath instead of the overlay.
     */
    private int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

    private int width = WindowManager.LayoutParams.WRAP_CONTENT;

    private int height = WindowManager.LayoutParams.WRAP_CONTENT;

    /**
     * Under the top-start default gravity, x and y are pixel offsets from that corner.
     */
    private int x;

    private int y;

    private boolean animated = true;

    public Builder setHeight(int height) {
      this.height = height;
      return this;
    }

    public Builder setWidth(int width) {
      this.width = width;
      return this;
    }

    public Builder setType(int type) {
      this.type = type;
      return this;
    }

    public Builder setX(int x) {
      this.x = x;
      return this;
    }

    public Builder setY(int y) {
      this.y = y;
      return this;
    }

    /**
     * Static readers that the config constructor uses to copy the builder's fields.
     */
    public static int getType(Builder builder) {
      return builder.type;
    }

    public static int getGravity(Builder builder) {
      return builder.gravity;
    }

    public static int getFormat(Builder builder) {
      return builder.format;
    }

    public static int getFlags(Builder builder) {
      return builder.flags;
    }

    public static int getWidth(Builder builder) {
      return builder.width;
    }

    public static int getHeight(Builder builder) {
      return builder.height;
    }

    public static int getX(Builder builder) {
      return builder.x;
    }

    public static int getY(Builder builder) {
      return builder.y;
    }

    public static boolean isAnimated(Builder builder) {
      return builder.animated;
    }

    /**
     * Each call makes a new config from the builder's current values, so one builder can produce
     * several configs.
     */
    public FloatingWindowConfig build() {
      return new FloatingWindowConfig(this);
    }
  }
}
