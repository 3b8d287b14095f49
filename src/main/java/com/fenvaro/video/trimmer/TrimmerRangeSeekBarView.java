/*
 * Keeps both thumb values in one array as percents and maps them to pixels over the width left
 * after one thumb. A touch down picks a thumb, moves drag it while keeping start at or below end,
 * and up or cancel releases it. Each of these steps tells every OnRangeSeekBarListener.
 * setThumbValue writes a value without that ordering check and reports it through onValueSet.
 */
package com.fenvaro.video.trimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import h.a.a.a.OnRangeSeekBarListener;

/**
 * A bar with two thumbs, start (index 0) and end (index 1), whose values are percents of the video.
 */
public class TrimmerRangeSeekBarView extends View {

	private final float[] values = {0f, 100f};

	private final List<OnRangeSeekBarListener<TrimmerRangeSeekBarView>> listeners = new ArrayList<>();

	private final Paint paint = new Paint();

	private final float thumbWidth;

	/**
	 * Holds -1 while no thumb is held; a move or up without a preceding down is then ignored and
	 * returns false.
	 */
	private int currentThumb = -1;

	public TrimmerRangeSeekBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		thumbWidth = 12 * getResources().getDisplayMetrics().density;
	}

	public void addOnRangeSeekBarListener(OnRangeSeekBarListener<TrimmerRangeSeekBarView> listener) {
		listeners.add(listener);
	}

	public float getThumbValue(int index) {
		return values[index];
	}

	public void setThumbValue(int index, float value) {
		values[index] = value;
		invalidate();
		for (OnRangeSeekBarListener<TrimmerRangeSeekBarView> listener : listeners)
			listener.onValueSet(this, index, value);
	}

	private float xOf(int index) {
		// Gives a thumb's left edge in pixels. On a 1012-pixel bar with a 12-pixel thumb, 50
		// percent lands at 500 and 100 percent at 1000, so the end thumb ends flush with the right
		// edge.
		return values[index] * (getWidth() - thumbWidth) / 100f;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// right is the end thumb's right edge, so everything outside the kept part is dimmed and
		// both thumbs are drawn inside it.
		float left = xOf(0), right = xOf(1) + thumbWidth;
		paint.setColor(0x99000000);
		canvas.drawRect(0, 0, left, getHeight(), paint);
		canvas.drawRect(right, 0, getWidth(), getHeight(), paint);
		paint.setColor(Color.WHITE);
		canvas.drawRect(left, 0, left + thumbWidth, getHeight(), paint);
		canvas.drawRect(right - thumbWidth, 0, right, getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Measures from the thumb's centre, the inverse of xOf, and clamps to 0..100 so that a
		// touch past either end pins the value there.
		float value = Math.max(0f, Math.min(100f, (event.getX() - thumbWidth / 2) * 100f / (getWidth() - thumbWidth)));
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The nearer thumb is taken; on a tie the end thumb, unless it sits at 100, so both can be pulled apart.
				float d0 = Math.abs(value - values[0]), d1 = Math.abs(value - values[1]);
				currentThumb = d0 < d1 || (d0 == d1 && values[1] >= 100f) ? 0 : 1;
				for (OnRangeSeekBarListener<TrimmerRangeSeekBarView> listener : listeners)
					listener.onSeekStart(this, currentThumb, values[currentThumb]);
				return true;
			case MotionEvent.ACTION_MOVE:
				if (currentThumb < 0) return false;
				// Start is capped at end and end is floored at start, so the thumbs can meet but
				// never cross.
				values[currentThumb] = currentThumb == 0 ? Math.min(value, values[1]) : Math.max(value, values[0]);
				invalidate();
				for (OnRangeSeekBarListener<TrimmerRangeSeekBarView> listener : listeners)
					listener.onSeek(this, currentThumb, values[currentThumb]);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (currentThumb < 0) return false;
				for (OnRangeSeekBarListener<TrimmerRangeSeekBarView> listener : listeners)
					listener.onSeekStop(this, currentThumb, values[currentThumb]);
				currentThumb = -1;
				return true;
		}
		return false;
	}
}
