/*
 * A multi-selection picker that feeds a grid editor. It shows an AlbumFragment; clicking an album
 * adds that album's children fragment on the back stack and opens a support action mode titled
 * with the bucket name, while clicking a media item hands it to SelectionTracker with a
 * PickerSelectionListener. Selected items live in the MultiPickerAdapter of a horizontal list. The
 * next button turns the adapter's items into display URIs for SimpleGridEditActivity, returning
 * them as a result for the MULTI-PICK action or starting the editor otherwise. The delete button
 * clears every selected item. Static getters hand the adapter, the limit and the views to other
 * classes, and permissions are checked in onCreate and again on later resumes.
 */
package com.fenvaro.lib.welnenor.activitys;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ActionMode;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.gallery.listeners.PickerActionModeCallback;
import app.gallery.listeners.PickerSelectionListener;
import app.gallery.adapter.MultiPickerAdapter;
import app.gallery.adapter.ItemClickListener;
import app.welnenor.core.WelneNorColors;
import app.welnenor.ui.AlbumChildrenFragment;
import app.welnenor.ui.AlbumFragment;
import app.welnenor.core.WelneNorIds;
import app.welnenor.core.WelneNorLayouts;
import app.gallery.info.BaseMediaItem;
import app.welnenor.core.GalleryStrings;
import app.gallery.selection.SelectionTracker;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.List;

public class WelneNorGridEditorPickerActivity extends AppCompatActivity implements View.OnClickListener, ItemClickListener,
        MultiPickerAdapter.ItemRemoveListener {

    public boolean statusLight = true;
    public boolean navigationLight = true;
    public android.support.v4.app.FragmentManager fragmentManager;
    public SelectionTracker transitionHelper;
    public ActionMode actionMode;

    /**
     * Defaults to 9 and is replaced in onCreate by the "key-max-picked" extra, which also defaults
     * to 9; here it is read only through getMaxPicked.
     */
    public int maxPicked = 9;

    /**
     * True only between onCreate and the first onResume, so the permission check in onCreate is
     * not repeated straight away.
     */
    private boolean checkedOnCreate;

    public TextView naviIconView;
    public ShimmerTextView maxPickerText;
    public TextView multiNextView;
    public ImageView deleteButton;

    public RecyclerView pickerList;
    public MultiPickerAdapter pickerAdapter;

    /**
     * Has no guard against repeats; each call made while a permission is denied starts
     * PermissionActivity again.
     */
    public final void checkPermissions(){
        String[] permissions = getPermissions();
        List<String> deniedPermissions = new ArrayList<>();
        for (String s : permissions) {
            if (ContextCompat.checkSelfPermission(this, s) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(s);
            }
        }
        if (deniedPermissions.size() > 0) {
            Intent intent = new Intent(this, PermissionActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == WelneNorIds.welnenor_grid_picker_toolbar_navi_icon){
            finish();
        } else if( id == WelneNorIds.welnenor_multi_next ) {
            // The URIs keep the adapter's order, so the editor receives the items in the order
            // they were picked.
            ArrayList<MediaItem> items = pickerAdapter.getItems();
            ArrayList<Uri> srcUris = new ArrayList<>();
            for(MediaItem item: items) {
                srcUris.add(item.getDisplayUri());
            }
            Intent next = new Intent( this, SimpleGridEditActivity.class );
            next.putParcelableArrayListExtra("result_multi_pick", srcUris);
            // An intent for WelneNorPickerActivity is nested in the editor's intent under
            // "intent-picker".
            Intent pickerIntent = new Intent( this, WelneNorPickerActivity.class );
            next.putExtra( "intent-picker", pickerIntent );
            // For the MULTI-PICK action the editor intent goes back to the caller as the result
            // and is not started; otherwise the editor is started. The picker finishes in both
            // cases.
            if( "welnenor.intent.action.MULTI-PICK".equals(getIntent().getAction())){
                setResult( RESULT_OK, next );
            }else {
                startActivity(next);
            }
            finish();
        } else if( id == WelneNorIds.welnenor_grid_delete_btn ){
            // Empties the selection, resets the count text to 0, and disables both next and
            // delete, matching what onItemRemoved does when the count reaches 0.
            pickerAdapter.clearItems();
            maxPickerText.setText(getString(GalleryStrings.welnenor_selected, 0));
            multiNextView.setEnabled(false);
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any view is set up; starting PermissionActivity does not stop the rest of
        // onCreate.
        checkPermissions();
        checkedOnCreate = true;

        Intent intent = getIntent();
        if (intent != null) {
            Bundle args = intent.getExtras();
            if(args != null){
                statusLight = args.getBoolean("key-status-light", statusLight);
                navigationLight = args.getBoolean("key-navigation-light", navigationLight);
            }
        }

        // Called before setContentView and after the light flags are read. A missing extra keeps
        // the default true.
        applyWindowFlags();
        setContentView(WelneNorLayouts.welnenor_activity_grid_picker);
        naviIconView = findViewById(WelneNorIds.welnenor_grid_picker_toolbar_navi_icon);
        maxPickerText = findViewById(WelneNorIds.welnenor_grid_max_picker_shim);
        multiNextView = findViewById(WelneNorIds.welnenor_multi_next);
        deleteButton = findViewById(WelneNorIds.welnenor_grid_delete_btn);
        // Delete starts disabled because the selection is empty.
        deleteButton.setEnabled(false);

        naviIconView.setOnClickListener(this);
        multiNextView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        pickerList = findViewById(WelneNorIds.welnenor_grid_picker_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal list showing the picked items; removals come back through onItemRemoved.
        pickerList.setLayoutManager(layoutManager);
        pickerAdapter = new MultiPickerAdapter(this);
        pickerAdapter.setRemoveListener(this);
        pickerList.setAdapter(pickerAdapter);

        maxPicked = getIntent().getIntExtra("key-max-picked", 9);
        // The count text starts at 0 selected, regardless of the limit.
        maxPickerText.setText(getString(GalleryStrings.welnenor_selected, 0));

        // Works over the whole decor view, so it can reach views outside the album fragments, such
        // as the count text passed in select.
        transitionHelper = new SelectionTracker((ViewGroup) getWindow().getDecorView());
        // The album fragment is added only on a first creation, and the FragmentManager restores
        // it afterwards. fragmentManager is assigned only in this branch, so it stays null after
        // re-creation.
        if (savedInstanceState == null) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            AlbumFragment albumFragment = AlbumFragment.newInstance(0);
            ft.add(WelneNorIds.welnenor_grid_picker_fragment, albumFragment);
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked again on every resume after the first, which follows the check in onCreate.
        // While a permission is still denied, each return here starts PermissionActivity again.
        if (!checkedOnCreate) {
            checkPermissions();
        }
        checkedOnCreate = false;
    }

    public String[] getPermissions(){
        return new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
    }

    /**
     * Same bar handling as the detail screen, without the soft input mode or the display cutout
     * setting.
     */
    public final void applyWindowFlags(){
        Window wind = getWindow();
        wind.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            wind.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        int flags = getWindow().getDecorView().getSystemUiVisibility();
        if(Build.VERSION.SDK_INT >= 16) {
            if(Build.VERSION.SDK_INT >= 23) {
                if(statusLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // M
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    if(navigationLight) flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        getWindow().getDecorView().setSystemUiVisibility(flags);
        if(Build.VERSION.SDK_INT >= 21) {
            wind.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            wind.setNavigationBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_navigation_bar_color));
            wind.setStatusBarColor(ContextCompat.getColor(this, WelneNorColors.welnenor_status_bar_color));
        }

    }

    @Override
    public void onViewClick(@NonNull View v, BaseMediaItem... vals) {
        // A null or empty argument list is ignored, and only the first item decides the action.
        if(vals != null && vals.length > 0) {
            if (vals[0] instanceof AlbumItem) {
                android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // Added over the album list with a back stack entry, so back removes the children
                // fragment and shows the albums again; 2 is passed as the first argument, where
                // WelneNorPickerActivity passes 1.
                ft.add(WelneNorIds.welnenor_grid_picker_fragment, AlbumChildrenFragment.newInstance(2, (AlbumItem) vals[0], getIntent()));
                ft.addToBackStack("gridPicker2AlbumChildren");
                ft.commitAllowingStateLoss();
                String title = ((AlbumItem) vals[0]).getBucketName();
                actionMode = startSupportActionMode(new PickerActionModeCallback(this, title));
            } else if (vals[0] instanceof MediaItem) {
                // v must be an ImageView or the cast throws ClassCastException. The count text and
                // a new PickerSelectionListener go to the tracker with the item.
                transitionHelper.select((ImageView) v, maxPickerText, new PickerSelectionListener(this), vals[0]);
            }
        }
    }

    @Override
    public void onItemLongClick(MediaItem vals, int flags) {

    }

    @Override
    public void onItemRemoved(MediaItem val) {
        // Uses the count after the removal. At 1 item, next is disabled and delete stays on; at 0,
        // both are off, so next needs at least 2 items left to stay enabled here.
        int count = pickerAdapter.getItemCount();
        maxPickerText.setText(getString(GalleryStrings.welnenor_selected, count));
        if(count <= 1){
            multiNextView.setEnabled(false);
        }
        if(count < 1){
            deleteButton.setEnabled(false);
        }
    }

    /**
     * These static getters give other classes, such as the selection listener, the adapter, the
     * limit and the views that they update.
     */
    public static MultiPickerAdapter getPickerAdapter(WelneNorGridEditorPickerActivity activity) {
        return activity.pickerAdapter;
    }

    public static int getMaxPicked(WelneNorGridEditorPickerActivity activity) {
        return activity.maxPicked;
    }

    public static ShimmerTextView getMaxPickerText(WelneNorGridEditorPickerActivity activity) {
        return activity.maxPickerText;
    }

    public static TextView getMultiNextView(WelneNorGridEditorPickerActivity activity) {
        return activity.multiNextView;
    }

    public static ImageView getDeleteButton(WelneNorGridEditorPickerActivity activity) {
        return activity.deleteButton;
    }
}
