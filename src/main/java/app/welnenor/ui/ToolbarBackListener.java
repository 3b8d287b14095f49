/*
 * Navigation-icon handler of the recycle-bin toolbar. In select mode, a tap only leaves select
 * mode. Otherwise it pops the fragment manager's back stack.
 */
package app.welnenor.ui;

import android.view.View;

public class ToolbarBackListener implements View.OnClickListener {
    public final RecycleBinFragment owner;

    public ToolbarBackListener(RecycleBinFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (RecycleBinFragment.getSelectionManager(owner).isSelectMode()) {
            RecycleBinFragment.refreshSelectionBar(owner);
        } else {
            owner.getFragmentManager().popBackStack();
        }
    }
}
