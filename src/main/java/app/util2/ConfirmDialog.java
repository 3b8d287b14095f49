/*
 * Two-button confirmation dialog. On creation it inflates its layout and sets the message and
 * cancel label when they are given. Every button click goes to one DialogClickListener, and then
 * the dialog dismisses itself. Listeners tell the buttons apart by view id, tv_cancel or tv_sure.
 */
package app.util2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import kx.photo.editor.effect.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

  public TextView closeButton;
  public TextView confirmButton;
  public TextView messageView;

  /**
   * Must be non-null, since onClick calls it directly.
   */
  public DialogClickListener listener;
  public String closeText;
  public String messageText;

  public ConfirmDialog(Context context, int theme, String closeText, String messageText, DialogClickListener listener) {
    super(context, theme);
    this.listener = listener;
    this.closeText = closeText;
    this.messageText = messageText;
  }

  @Override
  public void dismiss() {
    System.out.println("dialog dismiss...");
    super.dismiss();
  }

  /**
   * Must run after setContentView, because findViewById searches the inflated layout.
   */
  public final void bindViews() {
    closeButton = findViewById(R.id.tv_cancel);
    confirmButton = findViewById(R.id.tv_sure);
    messageView = findViewById(R.id.tv_message);

    closeButton.setOnClickListener(this);
    confirmButton.setOnClickListener(this);

    // A null text keeps the layout's own wording.
    if (messageText != null) {
      messageView.setText(messageText);
    }
    if (closeText != null) {
      closeButton.setText(closeText);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_confirm);
    // A touch outside does not close the dialog, so the buttons or back close it.
    setCanceledOnTouchOutside(false);
    bindViews();
  }


  @Override
  public void onClick(View v) {
    // The listener runs first, then the dialog dismisses, whatever the listener did.
    listener.onDialogClick(v);
    dismiss();
  }
}
