/*
 * Dialog button handler that finishes the given activity on any button press, whatever the button
 * index.
 */
package app.grid.edit;

import android.content.DialogInterface;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class FinishClickListener implements DialogInterface.OnClickListener {
    public final SimpleGridEditActivity activity;

    public FinishClickListener(SimpleGridEditActivity activity){this.activity=activity;}

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}
