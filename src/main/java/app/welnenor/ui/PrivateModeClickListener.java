/*
 * Handles the confirm button of the move-to-private dialog. When a source tag is already cached on
 * MainFragment, or can be read from preferences under key_prefs_private_password, the selected
 * items are moved to private and selection mode ends. Otherwise the private screen is opened on
 * top of the main one.
 */
package app.welnenor.ui;

import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;

import app.welnenor.R;

public class PrivateModeClickListener implements DialogInterface.OnClickListener{
    
    public final ToolbarMenuListener toolbarListener;

    public PrivateModeClickListener(ToolbarMenuListener toolbarListener) {
        this.toolbarListener = toolbarListener;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The preference is read only when no tag is cached yet; if the preference is absent, the
        // tag stays null.
        if (MainFragment.getSourceTag(toolbarListener.fragment) == null) {
            MainFragment.setSourceTag(toolbarListener.fragment, MainFragment.getPreferences(toolbarListener.fragment).getString("key_prefs_private_password", null));
        }
        
        if (MainFragment.getSourceTag(toolbarListener.fragment) != null) {
            MainFragment.getPresenter(toolbarListener.fragment)
                    .moveSelectedToPrivate();
            toolbarListener.fragment.setSelectionMode(false);
        } else {
            // With no stored value, PrivateFragment is added over the main container and put on
            // the back stack, so Back returns to the main list; commitAllowingStateLoss lets the
            // commit go ahead even after state has been saved.
            FragmentTransaction transaction = toolbarListener.fragment.getFragmentManager().beginTransaction();
            PrivateFragment fragment = PrivateFragment.newInstance();
            transaction.add(R.id.welnenor_main_fragment_container, fragment);
            transaction.addToBackStack("main2Private");
            transaction.commitAllowingStateLoss();
        }
        
    }
}
