/*
 * Callback for ConfirmDialog buttons; the clicked view's id tells which button was pressed.
 */
package app.util2;

import android.view.View;

public interface DialogClickListener {
  void onDialogClick(View v);
}
