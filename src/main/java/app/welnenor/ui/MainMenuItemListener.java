/*
 * Dispatches the main screen's toolbar menu clicks by item id to the main fragment. Each branch
 * starts an activity, shows the create-album dialog, pushes a fragment onto the back stack,
 * toggles selection mode or switches the view pager page. The launch intent stored on the main
 * fragment is passed on to the child screens. The public host field is how the create-album
 * dialog's listener reaches the fragment.
 */
package app.welnenor.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.io.File;

import app.gallery.R;

import com.fenvaro.lib.welnenor.activitys.WelneNorGridEditorPickerActivity;

import net.fenvaro.android.xmlparser.GiftActivity;

public class MainMenuItemListener implements Toolbar.OnMenuItemClickListener {
    public final MainFragment host;

    public MainMenuItemListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.welnenor_action_camera) {
            // A null camera intent means nothing is launched.
            Intent cameraIntent = host.createCameraIntent();
            if (cameraIntent != null) {
                // Runtime permission checks apply only from API 23; older devices launch the
                // camera directly.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(host.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        // The permission request uses code 1, and the camera is not started on
                        // this click.
                        host.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                        // The grant makes the camera its own file, so this one goes unused.
                        new File(host.photoPath).delete();
                    } else {
                        // Request code 4 comes back with the camera result.
                        host.startActivityForResult(cameraIntent, 4);
                    }
                } else {
                    host.startActivityForResult(cameraIntent, 4);
                }
            }

        } else if (itemId == R.id.welnenor_action_createAlbum) {
            // The edit text is the dialog's whole content and is handed to the OK listener, which
            // reads the name from it.
            final AppCompatEditText nameInput = new AppCompatEditText(host.getContext());
            AlertDialog.Builder builder = new AlertDialog.Builder(host.getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setMessage(R.string.welnenor_create_album);
            // A null negative listener only dismisses the dialog.
            builder.setNegativeButton(R.string.welnenor_cancel, null);
            builder.setCancelable(true);
            final CreateAlbumDialogListener listener = new CreateAlbumDialogListener(MainMenuItemListener.this, nameInput);
            builder.setPositiveButton(R.string.welnenor_ok, listener);
            builder.setView(nameInput);
            final AlertDialog dialog = builder.create();
            dialog.show();

        } else if (itemId == R.id.welnenor_action_favorites) {
            FragmentManager fm = host.getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment = new FavoritesFragment();
            // When present, the launch intent is passed as an argument under
            // "intent-package-action"; the private and recycle bin branches do the same.
            if (MainFragment.getLaunchIntent(host) != null) {
                Bundle args = new Bundle();
                args.putParcelable("intent-package-action", MainFragment.getLaunchIntent(host));
                fragment.setArguments(args);
            }
            // add rather than replace keeps the main fragment beneath the new one, and the named
            // back stack entry lets back undo the add.
            transaction.add(R.id.welnenor_main_fragment_container, fragment);
            transaction.addToBackStack("main2Favorites");
            // commitAllowingStateLoss commits even after state is saved, and the transaction is
            // lost if the activity is later restored.
            transaction.commitAllowingStateLoss();

        } else if (itemId == R.id.welnenor_action_private) {
            FragmentManager fm = host.getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment = new PrivateFragment();
            if (MainFragment.getLaunchIntent(host) != null) {
                Bundle args = new Bundle();
                args.putParcelable("intent-package-action", MainFragment.getLaunchIntent(host));
                fragment.setArguments(args);
            }
            transaction.add(R.id.welnenor_main_fragment_container, fragment);
            transaction.addToBackStack("main2Private");
            transaction.commitAllowingStateLoss();

        } else if (itemId == R.id.welnenor_action_recycleBin) {
            FragmentManager fm = host.getFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            Fragment fragment = new RecycleBinFragment();
            if (MainFragment.getLaunchIntent(host) != null) {
                Bundle args = new Bundle();
                args.putParcelable("intent-package-action", MainFragment.getLaunchIntent(host));
                fragment.setArguments(args);
            }
            transaction.add(R.id.welnenor_main_fragment_container, fragment);
            transaction.addToBackStack("main2RecycleBin");
            transaction.commitAllowingStateLoss();

        } else if (itemId == R.id.welnenor_action_select) {
            // The toggle reads the current mode from the presenter, not from state kept here.
            if (MainFragment.getPresenter(host).isSelectMode()) {
                host.setSelectionMode(false);
            } else {
                host.setSelectionMode(true);
            }
        } else if (itemId == R.id.welnenor_action_collage) {
            Intent intent = new Intent(this.host.getContext(), WelneNorGridEditorPickerActivity.class);
            if (MainFragment.getLaunchIntent(this.host) != null) {
                // Only the launch intent's extras are copied, not its action or data.
                intent.putExtras(MainFragment.getLaunchIntent(this.host));
            }

            host.startActivity(intent);

        } else if (itemId == R.id.welnenor_action_album) {
            // Pages 1 and 0 are selected without smooth scrolling.
            MainFragment.getViewPager(host).setCurrentItem(1, false);
        } else if (itemId == R.id.welnenor_action_timeline) {
            MainFragment.getViewPager(host).setCurrentItem(0, false);
        }
          else if (itemId == R.id.ml_menu_gift) {
            host.startActivity(new Intent(host.getContext(), GiftActivity.class));
        }
        // Returning true marks every click as handled, including ids that match no branch.
        return true;
    }
}
