/*
 * Shows a dialog whose inflated layout is given the screen's full pixel width and height, and
 * dismisses the dialog when that layout is tapped.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kx.photo.editor.effect.R;

public class FullScreenDialog extends Dialog implements View.OnClickListener  {
	
	public Context context;
	public View rootView;
	
	public FullScreenDialog(Context context) {
		this(context, R.style.FullScreenDialogTheme);
	}
	
	public FullScreenDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
	 @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflated with no parent, so the root's own layout size attributes are not applied; the
		// params built below set the size instead.
		rootView=LayoutInflater.from(context).inflate(R.layout.dialog_full_screen, null);
		rootView.setOnClickListener(this);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		int screenHeight = displayMetrics.heightPixels;
		int screenWidth = displayMetrics.widthPixels;
		// Overwrites the FILL_PARENT values with the display's pixel size, for example 1080 by
		// 1920 on a screen of that size.
		layoutParams.height = screenHeight;
		layoutParams.width = screenWidth;
		setContentView(rootView, layoutParams);
	}

}
