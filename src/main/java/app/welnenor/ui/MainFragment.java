/*
 * Hosts the main gallery screen: a pager with a timeline page and an album page, a toolbar, bottom
 * navigation, and a selection mode with its own top and bottom bars. A MediaPresenter made in
 * onAttach holds the selection, the timeline child hands over its selection state in
 * onAttachFragment, and setSelectionMode swaps the bars and informs the presenter. The launch
 * intent from the arguments picks simple or camera-detail mode in onCreate, and onViewCreated
 * wires the views once per attach. Item clicks open a detail activity or push an album child
 * fragment, forwarding editor extras from the launch intent, while picks, captures and permission
 * replies return through request codes.
 */
package app.welnenor.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.content.FileProvider;
import android.support.v4.util.Pair;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.widget.NoScrollViewPager;
import com.fenvaro.lib.welnenor.widget.SelectedControllerBottomView;
import com.fenvaro.lib.welnenor.widget.SelectedControllerTopView;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import net.fenvaro.android.xmlparser.view.GiftBadgeActionView;

import app.welnenor.core.MediaPresenter;
import app.welnenor.lib.core.R;
import app.gallery.adapter.FragmentListAdapter;
import app.gallery.adapter.ItemClickListener;
import app.gallery.data.DataRepository;
import app.gallery.data.MediaStoreSynchro;
import app.gallery.info.BaseMediaItem;
import app.gallery.util.StoragePaths;
import app.core.AdHelper;
import app.core.AdItem;
import app.core.ParseCallback;
import promotion.ads.AdManager;
import app.promotion.PromotionHelper;

/**
 * Implements the callback interfaces of the presenter, preferences, media sync and pick results so
 * they all report to this one fragment, while the helper listener classes built with this reach
 * its fields through the static accessors.
 */
public class MainFragment extends Fragment implements BackHandler, ItemClickListener, TransitionHost,
        MediaPresenter.ItemClickListener, MediaPresenter.MediaSelectionListener,
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener, ParseCallback,
        MediaStoreSynchro.SyncListener {
    /**
     * Request codes matched in onActivityResult; the detail launch in onViewClick uses 1, which
     * matches none of them, so its result is ignored.
     */
    private static final int REQUEST_PICK_ADD = 2;
    private static final int REQUEST_PICK_COPY_MOVE = 3;
    private static final int REQUEST_CAPTURE = 4;

    /**
     * Permission request codes; onRequestPermissionsResult acts only on these two and ignores any
     * other code.
     */
    private static final int PERMISSION_CAPTURE = 1;
    private static final int PERMISSION_WRITE_EXTERNAL_STORAGE = 5;

    /**
     * Message posted by onSyncComplete and handled by MainHandler to stop the refresh spinner.
     */
    private static final int REPORT_SHOW_COMPLETED = 1;

    public View rootView;
    public NoScrollViewPager viewPager;
    public BottomNavigationView bottomNavigation;
    public Toolbar toolbar;
    public TextView titleView;
    public MenuItem cameraMenuItem;
    public MenuItem selectMenuItem;
    public Toolbar selectToolbar;
    public SelectedControllerTopView selectedTopView;
    public SelectedControllerBottomView selectedBottomView;
    /**
     * Absolute path of the last file made by createImageFile; onActivityResult scans it on a
     * successful capture, so it must be set before the capture intent starts.
     */
    public String photoPath;
    public MenuItem createAlbumMenuItem;
    public FrameLayout bannerAdView;
    public MainHandler handler;
    public SwipeRefreshLayout refreshLayout;
    /**
     * True once onViewCreated has wired the views; it makes onCreateView reuse rootView and
     * onViewCreated skip setup, and onDetach resets it so the next attach builds a fresh view.
     */
    public boolean viewCreated = false;
    public boolean deletePermanently = true;
    /**
     * Navigation ids listed in the same order as the pages added to fragments in onCreate: gallery
     * first, album second.
     */
    public int[] tabIds = new int[] {
            R.id.welnenor_action_gallery,
            R.id.welnenor_action_album
    };

    /**
     * Selection presenter, created in onAttach so it exists before onAttachFragment and every
     * later callback; setSelectionMode and the selection callbacks drive and read it.
     */
    public MediaPresenter privateLock;

    public SharedPreferences preferences;
    public String sourceTag;
    public boolean cameraDetailMode = false;
    public String lastPath;
    /**
     * Intent from the arguments under intent-package-action; its action picks the mode, and
     * onViewClick copies its extras into what it opens and may rewrite its action.
     */
    public Intent launchIntent;
    /**
     * Pager pages: the timeline at index 0 and the album page at 1; onPickResult indexes this list
     * with the pager position.
     */
    public List<Fragment> fragments;
    public boolean simpleMode = false;
    public MenuItem albumMenuItem;
    public MenuItem timelineMenuItem;
    public GiftBadgeActionView giftBadgeView;
    /**
     * Time of the last accepted click in onViewClick; it starts at 0, so the first click always
     * passes the one-second check.
     */
    public long lastClickTime;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK are dropped for every request code, so a cancelled capture
        // leaves its prepared file unscanned.
        if (resultCode == Activity.RESULT_OK) {
            // A media item was picked to add: a dialog offers copy or move, and
            // FavoriteDialogListener receives the item along with the chosen entry.
            if (requestCode == REQUEST_PICK_ADD) {
                if (data != null) {
                    MediaItem mediaItem = data.getParcelableExtra("key-result-pick-media");
                    if (mediaItem != null) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
                        builder.setTitle(R.string.welnenor_alert_title_choose_add_mode);
                        String[] items = new String[]{getContext().getString(R.string.welnenor_copy), getContext().getString(R.string.welnenor_move)};
                        builder.setItems(items, new FavoriteDialogListener(this, mediaItem));
                        builder.setNegativeButton(R.string.welnenor_cancel, null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                }
            } else if (requestCode == REQUEST_PICK_COPY_MOVE) {
                if (data != null) {
                    AlbumItem album = data.getParcelableExtra("key-result-pick-album");
                    if (album != null) {
                        List<MediaItem> mediaItems = privateLock.getSelectedItems();

                        DataRepository.getInstance().moveItemsToAlbum(album, mediaItems);
                    }

                    setSelectionMode(false);
                }
            } else if (requestCode == REQUEST_CAPTURE) {
                if (photoPath != null) {
                    Context context = getContext();
                    if (context != null) {
                        MediaScannerConnection.scanFile(context.getApplicationContext(),
                                new String[]{photoPath}, new String[]{"image/jpeg"}, DataRepository.getInstance());
                    }

                }
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        privateLock = new MediaPresenter(this);

        FragmentActivity activity = getActivity();
        // The host is registered here and unregistered in onDetach, so it reaches this fragment
        // only while attached.
        if (activity instanceof FragmentHost) {
            ((FragmentHost)activity).registerListener(this);
        }
    }

    @Override
    public void onAttachFragment(@NonNull Fragment childFragment) {
        // Only the timeline child supplies the selection state and the activity's exit
        // shared-element callback, so it must implement MediaPresenter.SelectionGroupProvider and
        // TransitionHost for these casts; other children change nothing here.
        if (childFragment instanceof TimelineFragment) {
            privateLock.setAdapter(((MediaPresenter.SelectionGroupProvider)childFragment).getSelectionState());
            getActivity().setExitSharedElementCallback(((TransitionHost)childFragment).getSharedElementCallback());
        }
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only to leave selection mode; returning false lets the caller handle it
        // as usual.
        if (privateLock.isSelectMode()) {
            setSelectionMode(false);
            return true;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new MainHandler(this);

        Bundle bundle = getArguments();

        // The two actions are exclusive: Simple sets simpleMode, Camera2Detail sets
        // cameraDetailMode, and any other action or a missing intent leaves both false.
        if (bundle != null) {
            launchIntent = bundle.getParcelable("intent-package-action");
            if (launchIntent != null) {
                if ("welnenor.intent.action.Simple".equals(launchIntent.getAction())) {
                    simpleMode = true;
                } else if ("welnenor.intent.action.Camera2Detail".equals(launchIntent.getAction())) {
                    cameraDetailMode = true;
                }

            }
        }

        fragments = new ArrayList<Fragment>();
        Fragment timelineFragment = new TimelineFragment();
        Fragment albumFragment;

        // The album page's media type comes from the launch intent's extra, else from the
        // arguments' own key-media-type, defaulting to 0 in both; with no arguments a plain
        // AlbumFragment is used.
        if (launchIntent != null) {
            albumFragment = AlbumFragment.newInstance(launchIntent.getIntExtra("key-media-type", 0));
        } else if (getArguments() != null) {
            albumFragment = AlbumFragment.newInstance(getArguments().getInt("key-media-type", 0));
        } else {
            albumFragment = new AlbumFragment();
        }

        // Order matters: page 0 is the timeline and page 1 the album page, and the pager adapter
        // and onPickResult rely on these indices.
        fragments.add(timelineFragment);
        fragments.add(albumFragment);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registered here and unregistered in onDestroy, so password changes reach
        // onSharedPreferenceChanged for the fragment's whole life.
        preferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // While viewCreated is true the same rootView is returned, so after a back-stack return
        // the earlier views and listeners are kept instead of being inflated again.
        if ((rootView == null) || (!viewCreated)) {
            rootView = inflater.inflate(R.layout.welnenor_fragment_gallery_main, container, false);
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            ((FragmentHost)activity).unregisterListener(this);
        }

        super.onDetach();
        // Reset after detaching so the next onCreateView inflates a new root and onViewCreated
        // wires it again.
        viewCreated = false;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // When capture permission is granted the camera starts at once; createCameraIntent gives
        // null when no camera app exists or the file can't be made, and then nothing starts.
        if (requestCode == PERMISSION_CAPTURE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = createCameraIntent();
                if (intent != null) {
                    startActivityForResult(intent, REQUEST_CAPTURE);
                }
            }
        } else if (requestCode == PERMISSION_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // After storage access is granted, the repository loads the media and reports the
                // sync to this fragment.
                DataRepository.getInstance().loadMedia(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // giftBadgeView exists only when onViewCreated kept the gift item, so it stays null in
        // simple mode or without Google Play.
        if (giftBadgeView != null) {
            giftBadgeView.refreshBadge();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Only cameraDetailMode is saved; simpleMode is read again from the arguments in onCreate.
        outState.putBoolean("is-camera-detail-mode", cameraDetailMode);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changing the private password while items are selected drops the selection and leaves
        // selection mode; other keys, or changes outside selection mode, are ignored.
        if (privateLock.isSelectMode()) {
            if ("key_prefs_private_password".equals(key)) {
                privateLock.clearSelection();
                setSelectionMode(false);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Restored before the viewCreated check, so the flag updates even when the existing view
        // is reused and setup is skipped.
        if (savedInstanceState != null) {
            cameraDetailMode = savedInstanceState.getBoolean("is-camera-detail-mode");
        }

        // Views are already wired for this attach; running setup again would add a second
        // page-change listener and load another banner.
        if (viewCreated) {
            return;
        }

        viewCreated = true;

        toolbar = view.findViewById(R.id.welnenor_main_toolbar);
        titleView = view.findViewById(R.id.welnenor_main_toolbar_title);

        if (!simpleMode) {
            //菜单初始化
            toolbar.inflateMenu(R.menu.welnenor_menu_main_toolbar);
            Menu menu = toolbar.getMenu();

            // The gift item stays only when Google Play is installed and the menu has it;
            // otherwise it is removed and giftBadgeView stays null.
            MenuItem item = menu.findItem(R.id.ml_menu_gift);
            if (AdHelper.isGooglePlayInstalled(getContext())
                    && item != null) {
                giftBadgeView = (GiftBadgeActionView)MenuItemCompat.getActionView(menu.findItem(R.id.ml_menu_gift));
                giftBadgeView.setGiftColor(0xFF1F1F1F);
            } else {
                menu.removeItem(R.id.ml_menu_gift);
            }

            createAlbumMenuItem = menu.findItem(R.id.welnenor_action_createAlbum);
            createAlbumMenuItem.setVisible(false);

            cameraMenuItem = menu.findItem(R.id.welnenor_action_camera);
            cameraMenuItem.setVisible(true);

            selectMenuItem = menu.findItem(R.id.welnenor_action_select);

            // Camera-detail mode shows a back arrow handled by HeaderBackListener and hides the
            // camera action.
            if (cameraDetailMode) {
                toolbar.setNavigationIcon(R.drawable.common_btn_back);

                cameraMenuItem.setVisible(false);
                toolbar.setNavigationOnClickListener(new HeaderBackListener(this));
            }
        } else {
            // Simple mode uses a reduced menu with album and timeline actions, hides the recycle
            // bin, and always shows a back arrow.
            toolbar.inflateMenu(R.menu.welnenor_menu_main_toolbar_simple);
            Menu menu = toolbar.getMenu();

            albumMenuItem = menu.findItem(R.id.welnenor_action_album);
            timelineMenuItem = menu.findItem(R.id.welnenor_action_timeline);
            menu.findItem(R.id.welnenor_action_recycleBin).setVisible(false);

            toolbar.setNavigationIcon(R.drawable.common_btn_back);
            toolbar.setNavigationOnClickListener(new MainToolbarBackListener(this));
        }

        toolbar.setOnMenuItemClickListener(new MainMenuItemListener(this));

        viewPager = view.findViewById(R.id.welnenor_main_view_pager);
        // A limit of 4 exceeds the two pages, so both stay alive and keep their state while
        // switching tabs.
        viewPager.setOffscreenPageLimit(4);

        bottomNavigation = view.findViewById(R.id.welnenor_main_bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(new HomeNavigationListener(this));

        selectedBottomView = view.findViewById(R.id.welnenor_main_bottom_selected);
        selectedBottomView.setCallback(new MainSelectionActionListener(this));

        // The child fragment manager makes the pages children of this fragment, which is how
        // onAttachFragment sees the timeline page.
        FragmentManager manager = getChildFragmentManager();
        FragmentListAdapter adapter = new FragmentListAdapter(manager, fragments);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new HomePageChangeListener(this));

        selectToolbar = view.findViewById(R.id.welnenor_main_select_bar);

        // In simple mode the selection toolbar gets no menu, though its click listener is still
        // set below.
        if (!simpleMode) {
            selectToolbar.inflateMenu(R.menu.welnenor_menu_main_selected);
        }

        selectToolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

        selectedTopView = view.findViewById(R.id.welnenor_main_top_selected);
        selectedTopView.setCallback(new SelectAllControllerListener(this));

        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(new PullRefreshListener(this));

        // Simple mode locks paging for good and hides both bottom bars, and the refresh layout's
        // bottom is constrained to the selection bar instead.
        if (simpleMode) {
            viewPager.setScrollLocked(true);
            bottomNavigation.setVisibility(View.GONE);
            selectedBottomView.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) refreshLayout.getLayoutParams();
            params.bottomToTop = R.id.welnenor_main_bottom_selected;
            refreshLayout.setLayoutParams(params);
        } else {
            // Only the full mode shows a banner, loaded with the application context.
            bannerAdView = view.findViewById(R.id.welnenor_main_bannerAd);
            Context context = getContext().getApplicationContext();

            AdManager manager2 = AdManager.getInstance();
            manager2.loadBanner(context, bannerAdView, false);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onSelectionChanged() {
        // The selected count is passed as both selected and total; onSelectionCountChanged is the
        // path that reports a separate total.
        List<MediaItem> items = privateLock.getSelectedItems();
        int count = items.size();

        selectedTopView.setSelectedCount(count, count);
        selectedBottomView.setSelectedItems(privateLock.getSelectedItems());
    }

    @Override
    public void onPickResult(int requestCode, Intent data) {
        // Forwards a pick result to the page now shown if it implements TransitionHost; with no
        // pager yet or an index past the list, nothing happens.
        if (viewPager != null) {
            int index = viewPager.getCurrentItem();

            if (fragments != null && index < fragments.size()) {
                Fragment fragment = fragments.get(index);

                if (fragment instanceof TransitionHost) {
                    ((TransitionHost) fragment).onPickResult(requestCode, data);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(MediaItem item, int index) {
        // A long click enters selection mode if not already in it; the item and index are not used
        // here.
        if (!privateLock.isSelectMode()) {
            setSelectionMode(true);
        }
    }

    /**
     * Returns null; the activity's exit callback comes from the timeline child in onAttachFragment
     * instead.
     */
    @Override
    public SharedElementCallback getSharedElementCallback() {
        return null;
    }

    @Override
    public void onItemsLoaded(ArrayList<AdItem> items) {
        // The loaded ads and the activity go to AdHelper; the badge refreshes only when gifts are
        // enabled and the gift view was created.
        AdHelper.setAdItems(items);
        AdHelper.setActivity(requireActivity());

        if (PromotionHelper.isGiftEnabled(getContext())) {
            if (giftBadgeView != null) {
                giftBadgeView.refreshBadge();
            }
        }
    }

    @Override
    public void setHostActivity(FragmentActivity activity) {
    }

    @Override
    public void onSyncComplete() {
        // Sent through the handler so the spinner stops on the looper thread captured in onCreate,
        // whichever thread reports the sync.
        handler.obtainMessage(REPORT_SHOW_COMPLETED).sendToTarget();
    }

    /**
     * Makes an empty file in the pictures directory named JPEG_, a yyyyMMdd_HHmmss timestamp, an
     * underscore, a number added by createTempFile, and .jpg. It stores the path in photoPath as a
     * side effect, and an IOException from createTempFile reaches the caller.
     */
    public final File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date(System.currentTimeMillis()));
        String imageFileName = "JPEG_" + timeStamp + "_";

        File storageDir = new File(StoragePaths.picturesDir);
        File image = File.createTempFile(imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Returns a capture intent writing to a new file shared through the FileProvider authority
     * packageName + .fileprovider, or null when no app handles capture or the file can't be made.
     * The file exists before the camera runs, so photoPath is set even if the user later cancels.
     */
    public final Intent createCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                return null;
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(getContext(),
                        getContext().getPackageName()+".fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                return takePictureIntent;
            }
        }

        return null;
    }

    @Override
    public void onSelectionCountChanged(int selectedCount, int totalCount) {
        selectedTopView.setSelectedCount(selectedCount, totalCount);
        selectedBottomView.setSelectedItems(privateLock.getSelectedItems());
    }

    @Override
    public void onViewClick(@NonNull View view, BaseMediaItem... items) {
        // Clicks under 1000 ms after the last accepted one are dropped, and lastClickTime moves
        // only on accepted clicks: with clicks at 5000, 5600 and 6100 ms, the second is dropped
        // since 600 < 1000, and the third passes since 1100 counts from 5000.
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - lastClickTime;

        if (elapsedTime < 1000) {
            return;
        }

        lastClickTime = currentClickTime;

        // Only the first item decides the action: a MediaItem opens the detail activity, an
        // AlbumItem pushes its album children, and any other type does nothing.
        if (items[0] instanceof MediaItem) {
            Intent intent = new Intent(getContext(), WelneNorDetailActivity.class);
            intent.setAction("welnenor.intent.action.Default");
            Bundle bundle = new Bundle();
            MediaItem mediaItem = (MediaItem) items[0];

            if (items[0] instanceof MediaItem) {
                bundle.putParcelable("args-item", mediaItem);
            }

            // Editor intents and the media type are copied only when present, and the status and
            // navigation light flags default to true when absent.
            if (launchIntent != null) {
                Bundle bundle2 = launchIntent.getExtras();
                if (bundle2 != null) {
                    if (bundle2.getParcelable("intent-image-editor") != null) {
                        bundle.putParcelable("intent-image-editor", bundle2.getParcelable("intent-image-editor"));
                    }

                    if (bundle2.getParcelable("intent-video-editor") != null) {
                        bundle.putParcelable("intent-video-editor", bundle2.getParcelable("intent-video-editor"));
                    }

                    if (bundle2.get("key-media-type") != null) {
                        bundle.putInt("key-media-type", bundle2.getInt("key-media-type"));
                    }

                    bundle.putBoolean("key-status-light", bundle2.getBoolean("key-status-light", true));
                    bundle.putBoolean("key-navigation-light", bundle2.getBoolean("key-navigation-light", true));
                }

                // The launch intent itself changes here: any action other than Simple becomes
                // Default before forwarding, and the field keeps that action for later clicks.
                if (!"welnenor.intent.action.Simple".equals(launchIntent.getAction())) {
                    launchIntent.setAction("welnenor.intent.action.Default");
                }

                bundle.putParcelable("intent-package-action", launchIntent);
            }

            intent.putExtra("args", bundle);

            // The media item's id becomes the shared-element transition name, so the clicked view
            // animates into a view with the same name in the detail activity.
            Pair<View, String> pair2 = Pair.create(view, String.valueOf(mediaItem.getId()));
            Bundle bundle2 = ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(),
                    pair2).toBundle();
            // Request code 1 matches none of the handled codes, so onActivityResult ignores this
            // result.
            startActivityForResult(intent, 1, bundle2);
        } else if (items[0] instanceof AlbumItem) {
            // The album children fragment is added over the main container and pushed on the back
            // stack under main2AlbumChildren, so back removes it; commitAllowingStateLoss avoids
            // an exception after state is saved, at the cost of possibly losing the transaction.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            Fragment fragment = new AlbumChildrenFragment();
            Bundle args = new Bundle();
            args.putInt("args-album-children-action", 0);
            args.putParcelable("args-album", (AlbumItem) items[0]);

            if (launchIntent != null) {
                Bundle bundle3 = launchIntent.getExtras();
                // Unlike the media branch, the action rewrite and the forwarded launch intent here
                // depend on the intent carrying extras.
                if (bundle3 != null) {
                    if (bundle3.getParcelable("intent-image-editor") != null) {
                        args.putParcelable("intent-image-editor", bundle3.getParcelable("intent-image-editor"));
                    }

                    if (bundle3.getParcelable("intent-video-editor") != null) {
                        args.putParcelable("intent-video-editor", bundle3.getParcelable("intent-video-editor"));
                    }

                    if (bundle3.get("key-media-type") != null) {
                        args.putInt("key-media-type", bundle3.getInt("key-media-type"));
                    }

                    args.putBoolean("key-status-light", bundle3.getBoolean("key-status-light", true));
                    args.putBoolean("key-navigation-light", bundle3.getBoolean("key-navigation-light", true));

                    if (!"welnenor.intent.action.Simple".equals(launchIntent.getAction())) {
                        launchIntent.setAction("welnenor.intent.action.Default");
                    }

                    args.putParcelable("intent-package-action", launchIntent);
                }
            }

            fragment.setArguments(args);

            transaction.add(R.id.welnenor_main_fragment_container, fragment);
            transaction.addToBackStack("main2AlbumChildren");
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Switches the bars and the refresh gesture between browsing and selection, then informs the
     * presenter. In simple mode the bottom navigation stays hidden and the pager stays locked in
     * both modes, and only the selection bar toggles.
     */
    public final void setSelectionMode(boolean selectionMode) {
        if (simpleMode) {
            selectedBottomView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        } else {
            bottomNavigation.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
            selectedBottomView.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }

        toolbar.setVisibility(selectionMode ? View.INVISIBLE : View.VISIBLE);
        selectToolbar.setVisibility(selectionMode ? View.VISIBLE : View.GONE);

        if (viewPager != null && !simpleMode) {
            viewPager.setScrollLocked(selectionMode);
        }
        // Any running refresh stops, and pull-to-refresh is disabled while selecting and
        // re-enabled on leaving.
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(!selectionMode);

        privateLock.setSelectionMode(selectionMode);
    }

    /**
     * Holds the fragment weakly so queued messages don't keep it alive; messages arriving after it
     * is collected are dropped.
     */
    private static class MainHandler extends Handler {
        public final WeakReference<MainFragment> activityRef;

        public MainHandler(MainFragment activity) {
            // Uses the constructing thread's looper; onCreate builds it, so messages run on that
            // thread.
            super(Looper.myLooper());
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MainFragment activity = activityRef.get();

            if (activity != null) {
                switch (msg.what) {
                    case REPORT_SHOW_COMPLETED:
                        activity.refreshLayout.setRefreshing(false);
                        break;
                }
            }
        }
    }

    /**
     * Static accessors giving the listener classes in this package direct read and write access to
     * the fragment's fields, with no null checks or side effects.
     */
    public static MenuItem getAlbumMenuItem(MainFragment fragment) {
        return fragment.albumMenuItem;
    }

    public static BottomNavigationView getBottomNavigation(MainFragment fragment) {
        return fragment.bottomNavigation;
    }

    public static MenuItem getCameraMenuItem(MainFragment fragment) {
        return fragment.cameraMenuItem;
    }

    public static MenuItem getCreateAlbumMenuItem(MainFragment fragment) {
        return fragment.createAlbumMenuItem;
    }

    public static List<Fragment> getFragments(MainFragment fragment) {
        return fragment.fragments;
    }

    public static String getLastPath(MainFragment fragment) {
        return fragment.lastPath;
    }

    public static Intent getLaunchIntent(MainFragment fragment) {
        return fragment.launchIntent;
    }

    public static SharedPreferences getPreferences(MainFragment fragment) {
        return fragment.preferences;
    }

    public static SwipeRefreshLayout getRefreshLayout(MainFragment fragment) {
        return fragment.refreshLayout;
    }

    public static MenuItem getSelectMenuItem(MainFragment fragment) {
        return fragment.selectMenuItem;
    }

    public static String getSourceTag(MainFragment fragment) {
        return fragment.sourceTag;
    }

    public static int[] getTabIds(MainFragment fragment) {
        return fragment.tabIds;
    }

    public static MenuItem getTimelineMenuItem(MainFragment fragment) {
        return fragment.timelineMenuItem;
    }

    public static TextView getTitleView(MainFragment fragment) {
        return fragment.titleView;
    }

    public static NoScrollViewPager getViewPager(MainFragment fragment) {
        return fragment.viewPager;
    }

    public static boolean isCameraDetailMode(MainFragment fragment) {
        return fragment.cameraDetailMode;
    }

    public static boolean isDeletePermanently(MainFragment fragment) {
        return fragment.deletePermanently;
    }

    public static boolean isSimpleMode(MainFragment fragment) {
        return fragment.simpleMode;
    }

    public static void setLastPath(MainFragment fragment, String value) {
        fragment.lastPath = value;
    }

    public static void setDeletePermanently(MainFragment fragment, boolean value) {
        fragment.deletePermanently = value;
    }

    public static MediaPresenter getPresenter(MainFragment fragment) {
        return fragment.privateLock;
    }

    public static void setSourceTag(MainFragment fragment, String value) {
        fragment.sourceTag = value;
    }
}
