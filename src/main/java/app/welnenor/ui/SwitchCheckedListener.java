/*
 * Copies a compound button's checked state into DetailFragment's ready flag, which
 * SingleItemActionListener later passes to setDeleteFiles.
 */
package app.welnenor.ui;

import android.widget.CompoundButton;

public class SwitchCheckedListener implements CompoundButton.OnCheckedChangeListener{
    
    public final DetailFragment owner;

    public SwitchCheckedListener(DetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        DetailFragment.setReady(owner, isChecked);
    }
}
