/*
 * Builds its keypad in code as four rows of three square TextViews and sends every labelled key
 * through one onClick, which tells keys apart by their text. The typed digits live in pin, and the
 * attached IndicatorDots are updated after every change. setPinLength and attachIndicatorDots keep
 * the dots' length equal to pinLength whichever is called first. Both the dots and the listener
 * are optional and null-checked before each use.
 */
package com.fenvaro.lib.welnenor.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaro.pinview.pin.IndicatorDots;

import app.media.lock.input.PasswordInputListener;

/**
 * The PIN keypad of the private folder: digits 1-9, 0 and a delete key. Each digit is appended
 * until the PIN length is reached, then the entry is cleared and the listener gets the PIN. Delete
 * removes the last digit;
 * emptying the entry reports a reset.
 */
public class NumberKeyBoard extends LinearLayout implements View.OnClickListener {
    /**
     * The delete key's label; onClick compares the pressed key's text against it, so no digit
     * label may equal it.
     */
    public static final String DELETE_KEY = "\u232B";

    /**
     * Default PIN length; setPinLength also passes a new length on to attached dots.
     */
    public int pinLength = 4;
    public final StringBuilder pin = new StringBuilder();
    public IndicatorDots indicatorDots;
    public PasswordInputListener listener;

    public NumberKeyBoard(Context context) {
        this(context, null);
    }

    public NumberKeyBoard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The blank first key of the last row gets no click listener, so it only pads the row and
        // puts 0 under 8.
        String[][] rows = {{"1", "2", "3"}, {"4", "5", "6"}, {"7", "8", "9"}, {"", "0", DELETE_KEY}};
        // 72dp converted to pixels; at density 2.0 each key is 144 px square.
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (String[] keys : rows) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(HORIZONTAL);
            for (String key : keys) {
                TextView button = new TextView(context);
                button.setText(key);
                button.setTextSize(24);
                button.setGravity(Gravity.CENTER);
                if (!key.isEmpty()) {
                    button.setOnClickListener(this);
                }
                row.addView(button, new LayoutParams(size, size));
            }
            addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    /**
     * The new dots are synced at once with the current length and with any digits already typed.
     */
    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        indicatorDots.setPinLength(pinLength);
        indicatorDots.updateDot(pin.length());
    }

    public void setPinLockListener(PasswordInputListener listener) {
        this.listener = listener;
    }

    /** Clears the digits entered so far. */
    public void resetPinLockView() {
        pin.setLength(0);
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Every clickable child is a TextView, so the cast holds; its label decides the action.
        String key = ((TextView) v).getText().toString();
        if (DELETE_KEY.equals(key)) {
            // Delete on an empty entry does nothing and does not report a reset again.
            if (pin.length() == 0) {
                return;
            }
            pin.setLength(pin.length() - 1);
            if (indicatorDots != null) {
                indicatorDots.updateDot(pin.length());
            }
            // onReset fires only when a delete empties the entry, for example one digit typed and
            // then deleted.
            if (pin.length() == 0 && listener != null) {
                listener.onReset();
            }
            return;
        }
        // Digits past the length are ignored.
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(key);
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
        // With pinLength 4, typing 1, 2, 3, 4 reaches length 4 here and complete becomes "1234".
        if (pin.length() == pinLength) {
            // The entry is cleared once reported, so a refused PIN can be typed again.
            String complete = pin.toString();
            // The dots drop to zero before the listener runs, so the listener sees an empty entry.
            resetPinLockView();
            if (listener != null) {
                listener.onComplete(complete);
            }
        }
    }
}
