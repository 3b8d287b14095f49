/*
 * Builds its twelve keys as 72dp-square TextViews in a three-column grid and keeps the typed
 * digits in a StringBuilder. Every key press goes through onKey. onKey edits the buffer, keeps any
 * attached IndicatorDots in step and calls the PinLockCallback once the buffer reaches pinLength.
 */
package com.fenvaro.pinview.pin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.GridLayout;
import android.widget.TextView;

import app.pinview.listener.PinLockCallback;

/**
 * A numeric keypad (1-9, 0 and a delete key) that collects a PIN of a set length. When the last
 * digit is entered the listener gets the PIN; the entry stays until {@link #resetPinLockView()}.
 */
public class PinLockView extends GridLayout {
    public static final String DELETE_KEY = "\u232b";
    /**
     * Twelve labels in three columns give four rows. The empty label sits left of 0 and gets no
     * click listener, so it is a blank cell.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE_KEY};
    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private IndicatorDots indicatorDots;
    private PinLockCallback listener;

    public PinLockView(Context context) {
        this(context, null);
    }

    public PinLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(3);
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        for (String key : KEYS) {
            TextView button = new TextView(context);
            button.setText(key);
            button.setGravity(Gravity.CENTER);
            button.setTextColor(0xFF444444);
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
            if (!key.isEmpty()) {
                button.setOnClickListener(v -> onKey(key));
            }
            LayoutParams params = new LayoutParams();
            params.width = size;
            params.height = size;
            addView(button, params);
        }
    }

    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        if (indicatorDots != null) {
            indicatorDots.setPinLength(pinLength);
        }
    }

    public void attachIndicatorDots(IndicatorDots indicatorDots) {
        this.indicatorDots = indicatorDots;
        // Syncs the new dots with the current length and with the digits already typed, so
        // attaching after input still shows them.
        indicatorDots.setPinLength(pinLength);
        indicatorDots.updateDot(pin.length());
    }

    public void setPinLockListener(PinLockCallback listener) {
        this.listener = listener;
    }

    public void resetPinLockView() {
        pin.setLength(0);
        if (indicatorDots != null) {
            indicatorDots.updateDot(0);
        }
    }

    private void onKey(String key) {
        if (DELETE_KEY.equals(key)) {
            if (pin.length() > 0) {
                pin.setLength(pin.length() - 1);
            }
        } else if (pin.length() < pinLength) {
            pin.append(key);
        } else {
            // A digit pressed on a full buffer changes nothing, so it skips both the indicator
            // update and the listener.
            return;
        }
        if (indicatorDots != null) {
            indicatorDots.updateDot(pin.length());
        }
        // Only a digit can complete the PIN. A full 4-digit entry calls onComplete once; further
        // digits stop at the return above until a delete or a reset.
        if (!DELETE_KEY.equals(key) && pin.length() == pinLength && listener != null) {
            listener.onComplete(pin.toString());
        }
    }
}
