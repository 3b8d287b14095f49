/*
 * Screen for a PIN-guarded private media folder. onAttach builds the grid adapter and a
 * MediaPresenter for selection, and reads the stored PIN from default preferences. onViewCreated
 * wires the toolbar, the bottom bar and the selection header. It also sets up the grid with a
 * drag-select touch listener and a LiveData observer of private media, and a 4-digit keypad on a
 * hide layer. Select mode is switched by long press, back and the header, and the bottom bar and
 * select bar follow it. The retrieve link opens PasswordEmailFragment in a child container;
 * onPasswordSaved then lifts the hide layer or, in just-sign mode, removes the fragment.
 */
package app.welnenor.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;
import com.fenvaro.lib.welnenor.widget.NumberKeyBoard;
import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;
import com.fenvaro.pinview.pin.IndicatorDots;

import app.welnenor.GalleryDrawables;
import app.welnenor.GalleryIds;
import app.welnenor.GalleryLayouts;
import app.welnenor.GalleryMenus;
import app.welnenor.core.GalleryStrings;
import app.welnenor.GalleryStyles;
import app.welnenor.core.MediaPresenter;
import app.gallery.adapter.ItemClickListener;
import app.gallery.adapter.MediaListGridAdapter;
import app.gallery.info.BaseMediaItem;
import app.gallery.widget.SelectionTouchListener;

public class PrivateFragment extends Fragment implements MediaPresenter.MediaSelectionListener, MediaPresenter.ItemClickListener, TransitionHost,
        ItemClickListener, View.OnClickListener, BackHandler, PasswordEmailFragment.EmailCallback {

    /**
     * Created in onAttach rather than onViewCreated, so they exist before any view. The static
     * accessors below give the package's listener and observer classes access to them.
     */
    public MediaListGridAdapter adapter;
    public GridLayoutManager layoutManager;
    public SharedPreferences prefs;
    public MediaPresenter selectionManager;

    /**
     * Wall-clock time in ms of the last tap that onViewClick accepted. Taps within 1000 ms of it
     * are dropped.
     */
    public long lastClickTime;
    /**
     * Stored PIN from key_prefs_private_password. It is null when none has been saved, and then
     * the layout's own hint text and retrieve-link visibility are left as they are.
     */
    public String password;

    /**
     * Built as a field initializer, so it is ready before onAttach passes it to the adapter.
     */
    public DiffUtil.ItemCallback<MediaItem> diffCallback = new PrivateMediaDiffCallback(this);
    /**
     * Saved first-visible grid position; -1 means nothing to restore. It is meaningful only while
     * restoringState is true, which onViewCreated sets after recreation and setRestoring clears.
     */
    public int firstVisiblePosition = -1;
    public boolean restoringState = false;
    /**
     * Read from the "args-just-sign" argument. It stays false for instances made by newInstance.
     */
    public boolean justSign;
    /**
     * Optional intent from the "intent-package-action" argument. onViewClick rewrites its action
     * and forwards it and its extras to the detail screen.
     */
    public Intent packageIntent;

    public Toolbar toolbar;
    public TextView noPhotosView;
    public SelectionTouchListener itemTouchListener;
    public LinearLayout bottomBar;
    public TextView decryptButton;
    public TextView deleteButton;
    public Toolbar selectBar;
    public SelectedControllerTopView selectedController;
    public FrameLayout emailContainer;
    public ConstraintLayout hideLayer;
    public TextView pinHintView;
    public TextView retrievePasswordView;

    public static MediaPresenter getSelectionManager(PrivateFragment fragment) {
        return fragment.selectionManager;
    }

    /**
     * This flips select mode rather than redrawing anything, so two calls return to the starting
     * mode.
     */
    public static void refreshSelectionBar(PrivateFragment fragment) {
        fragment.toggleSelectMode();
    }

    public static FrameLayout getEmailContainer(PrivateFragment fragment) {
        return fragment.emailContainer;
    }

    public static Toolbar getToolbar(PrivateFragment fragment) {
        return fragment.toolbar;
    }

    public static TextView getNoPhotosView(PrivateFragment fragment) {
        return fragment.noPhotosView;
    }

    public static ConstraintLayout getHideLayer(PrivateFragment fragment) {
        return fragment.hideLayer;
    }

    public static MediaListGridAdapter getAdapter(PrivateFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isRestoring(PrivateFragment fragment) {
        return fragment.restoringState;
    }

    public static int getFirstVisibleItem(PrivateFragment fragment) {
        return fragment.firstVisiblePosition;
    }

    public static GridLayoutManager getLayoutManager(PrivateFragment fragment) {
        return fragment.layoutManager;
    }

    public static String getPassword(PrivateFragment fragment) {
        return fragment.password;
    }

    /**
     * Returns the value it was given, so a caller can set the flag and test it in one expression.
     */
    public static boolean setRestoring(PrivateFragment fragment, boolean restoring) {
        fragment.restoringState = restoring;
        return restoring;
    }

    /**
     * Keeps the bottom action bar and the select bar visible exactly while the presenter is in
     * select mode. Every mode change in this class goes through here, so they never drift apart.
     */
    public final void toggleSelectMode() {
        if (!selectionManager.isSelectMode()) {
            selectionManager.setSelectionMode(true);
            bottomBar.setVisibility(View.VISIBLE);
            selectBar.setVisibility(View.VISIBLE);
        } else {
            selectionManager.setSelectionMode(false);
            bottomBar.setVisibility(View.GONE);
            selectBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets no arguments, so justSign stays false and packageIntent stays null.
     */
    public static PrivateFragment newInstance() {
        return new PrivateFragment();
    }

    /**
     * Sets "args-just-sign" to true. In that mode onPasswordSaved removes the fragment instead of
     * revealing the grid.
     */
    public static PrivateFragment newJustSignInstance() {
        PrivateFragment privateFragment = new PrivateFragment();
        Bundle args = new Bundle();
        args.putBoolean("args-just-sign", true);
        privateFragment.setArguments(args);
        return privateFragment;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // getContext is valid here because super.onAttach has already run. The adapter must exist
        // before onViewCreated asks for its span count.
        adapter = new MediaListGridAdapter<>(getContext(), diffCallback);
        adapter.setListener(this);
        selectionManager = new MediaPresenter(this);
        selectionManager.setAdapter(adapter);
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Read once per attach. onPasswordSaved re-reads it after a new PIN is written.
        password = prefs.getString("key_prefs_private_password", null);
        // Registered here and unregistered in onDetach, so the host holds this fragment only while
        // it is attached.
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).registerListener(this);
        }
        Bundle bundle = getArguments();
        if (null != bundle) {
            justSign = bundle.getBoolean("args-just-sign", false);
            // Reads the same bundle again through getArguments. The value is null when the
            // argument is absent.
            packageIntent = getArguments().getParcelable("intent-package-action");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the root's layout params are not resolved against the
        // container.
        return inflater.inflate(GalleryLayouts.welnenor_fragment_private, null);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(GalleryIds.welnenor_private_toolbar);
        toolbar.setTitle(GalleryStrings.welnenor_action_private);
        toolbar.setNavigationIcon(GalleryDrawables.common_btn_back);
        toolbar.setNavigationOnClickListener(new PrivateBackClickListener(this));
        toolbar.setOnMenuItemClickListener(new PrivateMenuItemClickListener(this));
        noPhotosView = view.findViewById(GalleryIds.welnenor_private_no_photos);
        bottomBar = view.findViewById(GalleryIds.welnenor_private_bottomBar);
        decryptButton = view.findViewById(GalleryIds.welnenor_private_decryption);
        deleteButton = view.findViewById(GalleryIds.welnenor_private_delete);
        decryptButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectBar = view.findViewById(GalleryIds.welnenor_private_select_bar);
        selectedController = view.findViewById(GalleryIds.welnenor_private_top_selected);
        emailContainer = view.findViewById(GalleryIds.welnenor_private_emailFragment);
        selectedController.setCallback(new SelectedControllerListener(this));
        RecyclerView recyclerView = view.findViewById(GalleryIds.welnenor_private_recyclerView);
        // The span count of 4 is replaced at once by the adapter's own count.
        layoutManager = new GridLayoutManager(getContext(), 4);
        layoutManager.setSpanCount(adapter.getSpanCount());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The drag-select listener shares the grid's adapter. onItemLongClick starts a drag
        // selection through it once select mode is on.
        SelectionTouchListener.Builder builder = new SelectionTouchListener.Builder(getContext());
        builder.setAdapter(adapter);
        itemTouchListener = builder.build();
        recyclerView.addOnItemTouchListener(itemTouchListener);

        // The view is the lifecycle owner, so list updates stop reaching the observer once the
        // fragment's view is destroyed.
        ViewModelProviders.of(this)
                .get(LocalViewModel.class)
                .getPrivateMediaList(null)
                .observe(getViewLifecycleOwner(), new PrivateListChangeObserver(this));
        hideLayer = view.findViewById(GalleryIds.welnenor_private_hide_layer);
        // A click listener makes the layer clickable, so it takes the taps over the area it
        // covers. onClick has no branch for its id, so those taps do nothing else.
        hideLayer.setOnClickListener(this);
        pinHintView = view.findViewById(GalleryIds.welnenor_private_setPinCode);
        retrievePasswordView = view.findViewById(GalleryIds.welnenor_retrievePassword);

        // With a PIN on file, the hint asks for that PIN and the e-mail retrieval link is offered.
        if (password != null) {
            pinHintView.setText(GalleryStrings.welnenor_private_inputPinCode);
            retrievePasswordView.setVisibility(View.VISIBLE);
        }
        retrievePasswordView.setOnClickListener(this);

        IndicatorDots indicatorDots = view.findViewById(GalleryIds.welnenor_private_pin_dot);
        // The dots and the keypad both use length 4. The keypad drives the dots it is attached to,
        // one dot per digit entered.
        indicatorDots.setPinLength(4);
        indicatorDots.setIndicatorType(0);
        NumberKeyBoard pinLockView = view.findViewById(GalleryIds.welnenor_private_pinLockView);
        pinLockView.setPinLength(4);
        pinLockView.attachIndicatorDots(indicatorDots);
        pinLockView.setPinLockListener(new PrivateEmailCompleteListener(this));

        // This branch runs only after recreation. It keeps the position written by
        // onSaveInstanceState so the list observer can scroll back once data arrives.
        if (savedInstanceState != null) {
            restoringState = true;
            firstVisiblePosition = savedInstanceState.getInt("firstVisibleItem");
        }
    }

    @Override
    public void onViewClick(@NonNull View view, BaseMediaItem... datas) {
        long time = System.currentTimeMillis();
        // Debounce example: taps at 5000 and 5600 ms leave only the first accepted, with
        // lastClickTime still 5000. A tap at 6100 is accepted because 6100 − 5000 = 1100.
        if (time - lastClickTime < 1000L)
            return;
        lastClickTime = time;
        Intent intent = new Intent(getContext(), WelneNorDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("args-detail-action", 5);
        if (datas[0] instanceof MediaItem) {
            bundle.putParcelable("args-item", (MediaItem) datas[0]);
        }
        if (packageIntent != null) {
            // This changes the stored intent itself, not a copy, before it is forwarded.
            packageIntent.setAction("welnenor.intent.action.Default");
            bundle.putParcelable("intent-package-action", packageIntent);
            Bundle bundle1 = packageIntent.getExtras();
            if (bundle1 != null) {
                // Only non-null editor targets are copied, so absent keys stay absent in the
                // detail arguments.
                if (bundle1.getParcelable("intent-image-editor") != null)
                    bundle.putParcelable("intent-image-editor", bundle1.getParcelable("intent-image-editor"));
                if (bundle1.getParcelable("intent-video-editor") != null)
                    bundle.putParcelable("intent-video-editor", bundle1.getParcelable("intent-video-editor"));
                // get() tells a missing key apart from a stored 0, so key-media-type is copied
                // only when present.
                if (bundle1.get("key-media-type") != null) {
                    bundle.putInt("key-media-type", bundle1.getInt("key-media-type"));
                }
                // The light status-bar and navigation-bar flags default to true when the incoming
                // extras lack them.
                bundle.putBoolean("key-status-light", bundle1.getBoolean("key-status-light", true));
                bundle.putBoolean("key-navigation-light", bundle1.getBoolean("key-navigation-light", true));
            }
        }
        intent.putExtra("args", bundle);
        // Request code 1. The shared-element name is the item id as text, so id 42 gives "42", and
        // the detail screen must use the same name for the transition to match.
        startActivityForResult(intent, 1,
                ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                        Pair.create(view, String.valueOf(((MediaItem) datas[0]).getId()))).toBundle());
    }

    @Override
    public void onPickResult(int i, Intent intent) {

    }

    @Override
    public void onSelectionCountChanged(int count, int maxItems) {
        selectedController.setSelectedCount(count, maxItems);
    }

    @Override
    public boolean onBackPressed() {
        // The first back press leaves select mode. With the e-mail panel shown, a back press only
        // hides the panel and does not touch the child fragment added into it. Otherwise it pops
        // the fragment manager's back stack. In every case it reports the press as handled.
        if (selectionManager.isSelectMode()) {
            toggleSelectMode();
            return true;
        } else {
            if (emailContainer.getVisibility() == View.GONE)
                getFragmentManager().popBackStack();
        }
        emailContainer.setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the host.
        if (getActivity() instanceof FragmentHost) {
            ((FragmentHost) getActivity()).unregisterListener(this);
        }
        super.onDetach();
    }

    @Override
    public void setHostActivity(FragmentActivity activity) {

    }

    @Override
    public SharedElementCallback getSharedElementCallback() {
        return null;
    }

    @Override
    public void onSelectionChanged() {
        // The selected count is passed as both arguments, so 3 selected items are sent as (3, 3).
        int count = selectionManager.getSelectedItems().size();
        selectedController.setSelectedCount(count, count);
    }

    @Override
    public void onPasswordSaved() {
        // In just-sign mode the fragment removes itself once media has loaded and never reveals
        // the grid.
        // The new PIN is what the next entry must match, and the emptied e-mail panel is hidden so
        // that back leaves the folder.
        password = prefs.getString("key_prefs_private_password", null);
        // Hiding the panel here means the next back press pops the folder instead of only closing
        // the panel.
        emailContainer.setVisibility(View.GONE);
        if (!justSign) {
            hideLayer.setVisibility(View.GONE);
            // The toolbar menu is inflated only if the grid already holds items.
            if (adapter != null && adapter.getItemCount() > 0)
                toolbar.inflateMenu(GalleryMenus.welnenor_menu_private_toolbar);
        } else {
            // commit() throws if it runs after the fragment's state has been saved, so this path
            // relies on the fragment still being active.
            getFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // findFirstVisibleItemPosition returns -1 when nothing is laid out, which matches the
        // "nothing to restore" value of firstVisiblePosition.
        int pos = layoutManager.findFirstVisibleItemPosition();
        outState.putInt("firstVisibleItem", pos);
    }

    @Override
    public void onItemLongClick(MediaItem item, int position) {
        // A first long press only enters select mode. Later long presses start a drag selection
        // from the pressed position.
        if (selectionManager.isSelectMode()) {
            itemTouchListener.startSelection(position);
        } else {
            toggleSelectMode();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == GalleryIds.welnenor_private_decryption) {
            // Decrypt asks for confirmation. Only the positive button, handled by
            // PrivateEmptyConfirmListener, acts, while the negative button just dismisses.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), GalleryStyles.welnenor_MaterialComponents_MaterialAlertDialog);
            builder.setMessage(GalleryStrings.welnenor_if_decryption);
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setPositiveButton(GalleryStrings.welnenor_ok, new PrivateEmptyConfirmListener(this));
            builder.create().show();
        } else if (id == GalleryIds.welnenor_private_delete) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), GalleryStyles.welnenor_MaterialComponents_MaterialAlertDialog);
            // The message is formatted with the current selection size, so 3 selected items give a
            // prompt built with 3.
            builder.setMessage(getContext().getString(GalleryStrings.welnenor_if_deleteSelectedPermanently, selectionManager.getSelectedItems().size()));
            builder.setNegativeButton(GalleryStrings.welnenor_cancel, null);
            builder.setPositiveButton(GalleryStrings.welnenor_delete, new PrivateDeleteConfirmListener(this));
            builder.create().show();
        } else if (id == GalleryIds.welnenor_retrievePassword) {
            // The container is shown before the child fragment is added, so onBackPressed sees it
            // as visible and hides it on the next back press.
            emailContainer.setVisibility(View.VISIBLE);
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            PasswordEmailFragment emailFragment = PasswordEmailFragment.newInstance();
            fragmentTransaction.add(GalleryIds.welnenor_private_emailFragment, emailFragment);
            // The transaction goes on the child manager's back stack under "private2Email".
            fragmentTransaction.addToBackStack("private2Email");
            // commitAllowingStateLoss does not throw if this runs after state was saved. The
            // transaction may then be lost on recreation.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
