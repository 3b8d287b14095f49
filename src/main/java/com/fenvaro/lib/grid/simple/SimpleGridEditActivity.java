/*
 * Shows the photos passed in the launching intent as cells of a square GridEditView, lets the user
 * pick a grid layout, replace, edit, swap or remove cells, and saves the composed picture. Layout
 * definitions are parsed from an asset chosen by photo count on a background task, then the
 * adapter and first layout are applied on the main thread. selectedUris is the one list shared by
 * the activity and GridEditAdapter, and pickPosition carries the cell index from starting a pick
 * or edit activity to its result. Saving renders the grid into a bitmap off the main thread and
 * queues it on SaveService, which is bound in onStart and unbound in onStop. The saved image's Uri
 * is returned to the caller through setResult before the activity finishes.
 */
package com.fenvaro.lib.grid.simple;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import app.grid.edit.BitmapTarget;
import app.grid.edit.CameraFolder;
import app.grid.edit.CanvasDrawable;
import app.grid.edit.ConfirmClickListener;
import app.grid.edit.DismissCancelListener;
import app.grid.edit.DismissClickListener;
import app.grid.edit.DragEventListener;
import app.grid.edit.EditServiceConnection;
import app.grid.edit.FinishClickListener;
import app.grid.edit.FixedItemParam;
import app.grid.edit.GridEditCallback;
import app.grid.edit.GridEditHandler;
import app.grid.edit.GridEditView;
import app.grid.edit.GridLayout;
import app.grid.edit.GridLayoutFragment;
import app.grid.edit.LayoutXmlParser;
import app.grid.edit.LoadingDialog;
import app.photo.grid.edit.core.R;
import app.grid.edit.UndoDeleteCancelListener;
import app.grid.edit.UndoDeleteClickListener;

import promotion.ads.AdManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the layout fragment's selection listener, SaveService's save listener and the grid
 * view's callback for clicks, picks, replacements and removals.
 */
public class SimpleGridEditActivity extends AppCompatActivity implements GridLayoutFragment.OnLayoutSelectedListener,
        SaveService.SaveListener, GridEditCallback {

    private static final String TAG = "SimpleGridEditActivity";

    public SaveService saveService;
    /**
     * Filled from the "result_multi_pick" extra; GridEditAdapter keeps this same list, so sets,
     * swaps and removals here change what the adapter reports once the grid is refreshed.
     */
    public ArrayList<Uri> selectedUris;

    public FrameLayout gridContainer;
    public GridEditView gridView;
    public GridEditAdapter adapter;
    public Resources resources;
    /**
     * Display density, passed to the layout parser as the scaling factor for parsed cell geometry.
     */
    public float density = 0.0F;
    /**
     * Replaced only when an asset parses successfully; a failed parse leaves the previous list, or
     * null, in place. onLayoutSelected indexes into it directly.
     */
    public List<GridLayout> layoutParamsList = null;
    /**
     * Cell index remembered when a pick or edit activity is started, so handlePickResult knows
     * which entry of selectedUris the returned Uri replaces.
     */
    public int pickPosition;
    public ArrayList<Integer> removedIndices;

    public Handler handler = new GridEditHandler(this);
    public LoadingDialog progressDialog;
    //记录是否曾编辑过
    public boolean editPending = false;
    /**
     * Position of the cell last clicked, recorded together with editPending in onCellClicked.
     */
    public int changedIndex = 0;
    public FrameLayout bottomPanel;
    public FrameLayout bottomTipPanel;
    public View editorContainer;
    public LinearLayout bannerContainer;


    public Toolbar toolbar;

    public boolean lightStatusBar = false;// App自身的statusBar是黑是白
    public boolean lightNavigationBar = false;// App自身的navigationBar是黑是白

    // Accessors used by the helper classes of this screen.
    public static SaveService getSaveService(SimpleGridEditActivity activity) {
        return activity.saveService;
    }

    public static LoadingDialog getLoadingDialog(SimpleGridEditActivity activity) {
        return activity.progressDialog;
    }

    public static void initAdapterOf(SimpleGridEditActivity activity) {
        activity.initAdapter();
    }

    public static GridEditView getGridView(SimpleGridEditActivity activity) {
        return activity.gridView;
    }

    /**
     * Returns the stored service so a caller can assign and use it in one expression.
     */
    public static SaveService setSaveService(SimpleGridEditActivity activity, SaveService service) {
        activity.saveService = service;
        return service;
    }

    public static List<GridLayout> requestLayoutParams(SimpleGridEditActivity activity, int itemNumber, float scalingfactor) {
        return activity.loadLayoutParams(itemNumber, scalingfactor);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The grid's touch state is reset after every event, once the window and its children have
        // handled it.
        boolean result = super.dispatchTouchEvent(ev);
        gridView.resetTouchState();
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView, so the first layout pass already sees the
        // chosen system UI settings.
        setupWindowFlags();
        setContentView(R.layout.activity_grid_edit);
        editorContainer = findViewById(R.id.simpleGridEditorContainer);
        removedIndices = new ArrayList<>();

        Intent intent = getIntent();
        if (intent != null) {
            selectedUris = intent.getParcelableArrayListExtra("result_multi_pick");
        }

        //Toolbar
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getTitle());
        setSupportActionBar(toolbar);

        // resources and density must be set before setupViews, which reads the display width and a
        // margin dimension from resources.
        resources = getResources();
        density = resources.getDisplayMetrics().density;

        setupViews();
        setupBannerAd();
    }

    public final void setupBannerAd() {
        bannerContainer = (LinearLayout) findViewById(R.id.banner_ad);
        // The banner container is looked up in every case, but a banner is requested only when the
        // default display is more than 1000 pixels tall.
        if (getScreenHeight(this) > 1000) {
            AdManager.getInstance().loadBanner(getApplicationContext(), bannerContainer, false);
        }
    }

    /**
     * Turns off full screen and translucent navigation, then lets content lay out behind the
     * status and navigation bars and colors both bars from resources where the API level allows
     * it.
     */
    public final void setupWindowFlags() {
        View decorView;
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        decorView = getWindow().getDecorView();

        int option = decorView.getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Because both light flags default to false, the light status and navigation bar
                // bits are added only if those fields are set to true before onCreate runs.
                if (lightStatusBar) {//设置状态栏黑色字体
                    option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && lightNavigationBar) {//设置底部导航栏黑色字体
                    option |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
                }
            }
            option |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        decorView.setSystemUiVisibility(option);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setNavigationBarColor(ContextCompat.getColor(this, R.color.grid_edit_navigation_bar_color));
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.grid_edit_status_bar_color));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.grid_edit_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // progressDialog is nulled after dismissal, so the null checks in onImageSaved and the
        // save task skip it later.
        gridView.dismissPopup();
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (android.R.id.home == id) {
            onBackPressed();
        } else if (R.id.action_save == id) {
            // The dialog is shown before the save starts and is dismissed in onImageSaved, or at
            // once when nothing could be queued.
            progressDialog.show();
            savePicture();
            // The interstitial is requested right after the save task starts; it does not wait for
            // the image to be written.
            AdManager.getInstance().showInterstitial();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The flag picks the dialog message and is passed unchanged to the cancel, confirm and dismiss
     * listeners, so they can tell a save prompt from an exit prompt.
     */
    public final void showSaveDialog(final boolean ok) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage(ok ? R.string.title_save_dialog : R.string.save_before_exit);
        dialog.setNegativeButton(R.string.Cancel, new DismissClickListener(this, ok));
        dialog.setPositiveButton(R.string.ok, new ConfirmClickListener(this, ok));
        dialog.setOnCancelListener(new DismissCancelListener(this, ok));
        AlertDialog alertDialog = dialog.create();
        alertDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        handlePickResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen by itself; what happens next
        // depends on the listeners of the exit prompt.
        showSaveDialog(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Binding in onStart and unbinding in onStop keeps the service connection limited to the
        // time the activity is visible.
        bindSaveService();
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindSaveService();
    }

    @Override
    public void onImageSaved(Uri path, String ignoredPath) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setData(path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onQueueStateChanged(boolean queueIsEmpty) {
    }

    @Override
    public void onLayoutSelected(int position) {
        // position must be a valid index into the layout list parsed for the current photo count.
        GridLayout layoutParams = layoutParamsList.get(position);
        gridView.setLayoutParamsSet(layoutParams);
    }

    public final void savePicture() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        // Falls back to CameraFolder's camera path when the storage preference has never been set.
        String saveDir = pref.getString("pref_camera_storage_key", CameraFolder.getCameraPath());
        // The task reads the grid's width and height in its constructor, so they are taken on the
        // main thread before the background render begins.
        new SavePictureTask(gridView, saveDir).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public final void setupViews() {
        int width = resources.getDisplayMetrics().widthPixels;
        // The grid is a square as wide as the screen minus the horizontal margin: a
        // 1080-pixel-wide screen with a 40-pixel margin gives a 1040 by 1040 grid, centered in the
        // container.
        int itemSize = (width - resources.getDimensionPixelSize(R.dimen.editer_gridview_marginLR));

        gridContainer = findViewById(R.id.container);
        // A new GridEditView and LoadingDialog are created on each call, so any earlier references
        // to them are replaced.
        progressDialog = new LoadingDialog(this);
        bottomPanel = findViewById(R.id.bottom);
        bottomTipPanel = findViewById(R.id.bottom_tip);
        gridView = new GridEditView(this, this);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(itemSize, itemSize, Gravity.CENTER);
        gridContainer.addView(gridView, layoutParams);
        // Posts message 1 to GridEditHandler; setupViews returns before that message is handled.
        handler.obtainMessage(1).sendToTarget();

    }

    public void refreshAdapter() {
        gridView.setAdapter(adapter);
    }

    /**
     * Dropping every child and setting the adapter again re-inflates all cells from selectedUris,
     * then clears the pending edit and brings back the layout panel.
     */
    public void resetGridView() {
        gridView.removeAllViews();
        refreshAdapter();
        editPending = false;
        setBottomPanelVisible(true);
    }

    public final void initAdapter() {
        adapter = new GridEditAdapter(this, selectedUris);
        gridView.setAdapter(adapter);
        // The layout picker fragment is shown only for two or more photos; with a single photo the
        // bottom panel is hidden.
        if (selectedUris.size() > 1) {
            GridLayoutFragment fragment = GridLayoutFragment.newInstance(selectedUris.size());
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.bottom, fragment);
            ft.commit();
        } else {
            bottomPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDeleteCell(int position) {
        pickPosition = position;
        Intent sourceIntent = getIntent();
        Intent pickIntent;
        if (sourceIntent != null) {
            pickIntent = sourceIntent.getParcelableExtra("intent-picker");
            if (pickIntent == null) {
                pickIntent = new Intent(Intent.ACTION_PICK);
            } else {
                pickIntent = checkedPickIntent(pickIntent);
            }
        } else {
            pickIntent = new Intent(Intent.ACTION_PICK);
        }
        startActivityForResult(pickIntent, 6);
    }

    /**
     * Clears every URI grant flag on the supplied intent itself, then swaps in a plain ACTION_PICK
     * if the intent resolves to a non-exported activity of this app. An intent that resolves to
     * nothing is returned as it is.
     */
    private Intent checkedPickIntent(Intent intent) {
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        ActivityInfo info = intent.resolveActivityInfo(getPackageManager(), 0);
        if (info != null && getPackageName().equals(info.packageName) && !info.exported) {
            return new Intent(Intent.ACTION_PICK);
        }
        return intent;
    }

    @Override
    public void onImagePicked(Uri source, int position) {
        if(null != source){
            pickPosition = position;
            int MY_CREATOR = 3;
            Intent editIntent = new Intent(Intent.ACTION_EDIT);
            editIntent.setDataAndType(source, "image/*");
            if (editIntent.resolveActivity(getPackageManager()) != null){
                startActivityForResult(editIntent,MY_CREATOR);
            }else {
                Toast.makeText(SimpleGridEditActivity.this, R.string.toast_noImageEditor, Toast.LENGTH_SHORT).show();
            }
        }
    }

    // 拖拽事件处理
    public View.OnDragListener dragListener = new DragEventListener(this);

    @Override
    public void onCellReplaced(View removedChild, int removedChildIndex, GridLayout usedLayout) {
        // removedIndices keeps the positions removed since the grid was last built (a removal that
        // leaves two or more photos rebuilds it), while the layout and selectedUris are indexed
        // by current position. Counting earlier removals below this index converts one into the
        // other: with {1, 3} already removed, original index 4 becomes current index 2.
        int prevDeleteNumber = countBefore(removedIndices, removedChildIndex);
        removedChild.setTag((int) 0);
        FixedItemParam lastCell = null;

        removedChildIndex = removedChildIndex - prevDeleteNumber;
        // The cell and the Uri are kept before removal, so the undo listeners can put back exactly
        // what was taken out.
        lastCell = usedLayout.getCell(removedChildIndex);
        usedLayout.removeCell(removedChildIndex);
        Uri position = selectedUris.get(removedChildIndex);
        selectedUris.remove(removedChildIndex);
        // Stores the original index, which is the removed position plus the earlier removals
        // counted below it.
        removedIndices.add(removedChildIndex + prevDeleteNumber);
        //弹出图片不足对话框，退出或者恢复，
        if (selectedUris.size() < 2) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage(R.string.save_before_exit);
            // Cancel and dismiss both get the removed view, its original index, Uri, layout and
            // cell so the removal can be undone; OK gets only the activity.
            dialog.setNegativeButton(R.string.Cancel, new UndoDeleteClickListener(this,removedChild, removedChildIndex + prevDeleteNumber, position, usedLayout, lastCell));
            dialog.setPositiveButton(R.string.ok, new FinishClickListener(this));
            dialog.setOnCancelListener(new UndoDeleteCancelListener(this,removedChild,  removedChildIndex + prevDeleteNumber,  position, usedLayout, lastCell));
            AlertDialog alertDialog = dialog.create();
            alertDialog.show();
            return;
        }
        // setupViews builds a new GridEditView and a new LoadingDialog each time, so the old views
        // must be removed first.
        // The rebuilt grid is indexed by current position again, so earlier removals no longer count.
        removedIndices.clear();
        gridContainer.removeAllViews();
        setupViews();

    }

    /**
     * Counts entries strictly below last, with duplicates counted each time: for {1, 3}, last 4
     * gives 2, last 3 gives 1 and last 1 gives 0. An empty list returns 0 before the loop.
     */
    public int countBefore(List<Integer> collection, int last) {
        int index = 0;
        if (collection.size() == 0) {
            return 0;
        } else {
            for (Integer integer : collection) {
                if (integer < last) {
                    index++;
                }
            }
            return index;
        }
    }

    @Override
    public void onCellClicked(int position) {
        // Marks an edit as pending and swaps the layout panel for the tip panel until
        // resetGridView restores it.
        editPending = true;
        changedIndex = position;
        setBottomPanelVisible(false);

    }



    /**
     * Exactly one of the two bottom panels is visible after each call.
     */
    public void setBottomPanelVisible(boolean showLayoutPanel) {
        if (showLayoutPanel) {
            bottomTipPanel.setVisibility(View.GONE);
            bottomPanel.setVisibility(View.VISIBLE);
        } else {
            bottomPanel.setVisibility(View.GONE);
            bottomTipPanel.setVisibility(View.VISIBLE);
        }
    }

    public void swapCells(int from, int to) {
        // Swaps the two entries in the shared list. Collections.swap throws
        // IndexOutOfBoundsException if either index is out of range.
        Collections.swap(selectedUris, from, to);
        adapter.notifyDataSetChanged();
    }

    public void loadLayoutParamsAsync() {
        // Photo count and density are taken when the task is created, not when it runs.
        new LoadLayoutParamsTask(selectedUris.size(), density).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);// need api 11
    }

    public final List<GridLayout> loadLayoutParams(int itemNumber, float scalingfactor) {
        // The asset is chosen by photo count, so three photos read layouts/layout_3.xml.
        String assetsPath = "layouts/layout_" + itemNumber + ".xml";
        InputStream is = null;
        try {
            is = getAssets().open(assetsPath);
            // Runs on the layout task's worker thread and writes layoutParamsList from there.
            layoutParamsList = new LayoutXmlParser().parseLayouts(is, scalingfactor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return layoutParamsList;

    }

    public static int getScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Height in pixels of the default display, used only for the banner check.
        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * 绑定保存服务
     */
    public final void bindSaveService() {
        Intent intent = new Intent(this, SaveService.class);
        // BIND_AUTO_CREATE creates SaveService if it is not already running.
        bindService(intent, saveServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 保存服务接口来绑定连接
     */
    public ServiceConnection saveServiceConnection = new EditServiceConnection(this);

    public final void unbindSaveService() {
        if (saveServiceConnection != null) {
            if (saveService != null) {
                // The activity is detached as the service's listener before unbinding.
                saveService.setListener(null);
            }
            unbindService(saveServiceConnection);
        }
    }

    public void handlePickResult(int requestCode, int resultCode, Intent data){
        // Results other than RESULT_OK are ignored, so a cancelled pick or edit leaves the cell as
        // it was.
        if (RESULT_OK == resultCode) {
            switch (requestCode){
                case 6:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            selectedUris.set(pickPosition, uri);
                            resetGridView();
                        }
                    }
                    // A picked image only replaces the cell; edited images alone are remembered.
                    break;
                case 3:
                    if (data != null) {
                        Uri uri = data.getData();
                        if (uri != null) {
                            // Only a Uri returned by the editor is stored in UriHistory, as a
                            // string, before it replaces the cell.
                            app.photo.grid.edit.core.history.UriHistory.remember(uri.toString(), this);
                            selectedUris.set(pickPosition, uri);
                            resetGridView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    /**
     * Parses layouts on a pool thread, then on the main thread builds the adapter and applies the
     * first parsed layout as the initial one.
     */
    private class LoadLayoutParamsTask extends AsyncTask<Void, Void, List<GridLayout>> {
        public int count;
        public float density;

        public LoadLayoutParamsTask(int count, float density) {
            this.count = count;
            this.density = density;

        }

        @Override
        public List<GridLayout> doInBackground(Void... voids) {
            return requestLayoutParams(SimpleGridEditActivity.this, count, density);
        }

        @Override
        public void onPostExecute(List<GridLayout> layoutParamsSet) {
            if (layoutParamsSet != null) {
                // The first layout in the parsed list is the one shown on opening.
                GridLayout initLayout = layoutParamsSet.get(0);
                initAdapterOf(SimpleGridEditActivity.this);
                getGridView(SimpleGridEditActivity.this).setLayoutParamsSet(initLayout);
            } else {
                Log.e(TAG, "LoadLayoutParamsTask result == null");
            }
        }
    }

    /**
     * Renders the grid view into an ARGB_8888 bitmap off the main thread and then hands it to
     * SaveService for JPEG encoding.
     */
    private class SavePictureTask extends AsyncTask<Void, Void, Bitmap> {

        public View view;
        public String directory;
        public int width;
        public int height;

        public SavePictureTask(View view, String directory) {
            this.view = view;
            this.directory = directory;
            this.width = view.getWidth();
            this.height = view.getHeight();
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            Bitmap bitmap = null;
            try {
                // Four bytes per pixel, so a 1040 by 1040 grid needs about 4.3 MB.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                ((CanvasDrawable) view).draw(canvas);
            } catch (OutOfMemoryError e) {
                if (bitmap != null)
                    bitmap.recycle();
                android.util.Log.e(TAG, "SavePictureTask OutOfMemoryError");
                bitmap = null;
            }
            return bitmap;
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // A JPEG at quality 100 is queued only when both the bitmap and the bound service
            // exist; otherwise the loading dialog is dismissed, since onImageSaved will not be
            // called.
            if (result != null && getSaveService(SimpleGridEditActivity.this) != null) {
                getSaveService(SimpleGridEditActivity.this).enqueueImage(result, Bitmap.CompressFormat.JPEG, 100, directory, getContentResolver());
            } else if (getLoadingDialog(SimpleGridEditActivity.this) != null) {
                getLoadingDialog(SimpleGridEditActivity.this).dismiss();
            }
        }
    }

    /**
     * Supplies one cell view per Uri of the shared list, with item ids equal to positions.
     */
    public static class GridEditAdapter extends BaseAdapter {


        public final ArrayList<Uri> uris;
        public LayoutInflater layoutInflater;
        public RequestBuilder<Bitmap> requestBuilder;
        public RequestOptions requestOptions;

        public GridEditAdapter(Context context, ArrayList<Uri> uris) {
            this.uris = uris;
            layoutInflater = LayoutInflater.from(context);
            requestOptions = new RequestOptions();
            // Glide is tied to the application context and set to decode bitmaps; each thumbnail
            // load below starts from this single builder.
            requestBuilder = Glide.with(context.getApplicationContext()).asBitmap().apply(requestOptions);
        }

        @Override
        public int getCount() {
            return uris.size();
        }

        @Override
        public Uri getItem(int position) {
            // An empty list yields null instead of an index error.
            return uris != null && uris.size() > 0 ? uris.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so every call inflates a new cell with GridEditView's own
            // layout params.
            View editGridItemLayout = layoutInflater.inflate(R.layout.grid_editor_item, null);
            editGridItemLayout.setLayoutParams(new GridEditView.GridLayoutParams());
            loadThumbnail(position, editGridItemLayout);
            return editGridItemLayout;
        }

        /**
         * Loads a thumbnail only when the inflated root is an ImageView, passing the Uri at this
         * position to Glide with a 330 by 330 BitmapTarget around that view.
         */
        public final void loadThumbnail(final int position, View gridItemLayout) {
            if (gridItemLayout instanceof ImageView) {
                ImageView child = (ImageView) gridItemLayout;
                Uri uri = uris.get(position);
                RequestBuilder<Bitmap> builder = requestBuilder;
                builder.load(uri);
                builder.into(new BitmapTarget(this, 330, 330, child));
            }
        }
    }

}
