/*
 * Reads the custom value attribute once, when the view is inflated from XML, and returns it
 * through getValue.
 */
package com.fenvaro.video.ui.widget.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import kx.photo.editor.effect.R;

/** A radio button carrying a value (app:value) besides its text. */
public class ValueRadioButton extends AppCompatRadioButton {
    public String value;

    public ValueRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ValueRadioButton);
        value = array.getString(R.styleable.ValueRadioButton_value);
        // The typed array is recycled once the value is read.
        array.recycle();
        // If the attribute is missing, getString yields null. This turns it into an empty string.
        if (value == null) {
            value = "";
        }
    }

    public String getValue() {
        return value;
    }
}
