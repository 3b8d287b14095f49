/*
 * A modal progress dialog with no title, using the progress layout, that stays open when the user
 * touches outside it. The content view is inflated in onCreate from the stored context, so it
 * exists only once the dialog is first shown.
 */
package app.grid.edit;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 Loading dialog
 */
public class LoadingDialog extends Dialog {
    public Context context;
    public LayoutInflater inflater;

    public LoadingDialog(Context context) {
        super(context, R.style.ProgressDialogTheme);
        this.context = context;

        // No dialog title
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false); // don't dismiss dialog on touch outside
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The inflater is created from the context passed to the constructor, whose theme
        // therefore applies to the progress layout.
        this.inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.progress_dialog, null);
        setContentView(dialogView);
    }

    @Override
    public View onCreatePanelView(int featureId) {
        return super.onCreatePanelView(featureId);
    }
}
