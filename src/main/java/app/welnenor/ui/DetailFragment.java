/*
 * Shows media items one per page in a pager, either for one album or for a filtered set chosen by
 * actionType (4, 5 and 6 get their own titles: favorites, private and recycle bin), and runs the
 * actions on the item being shown. onCreate reads the arguments and an optional package intent
 * into album, initialItem, actionType and the mode flags. onViewCreated binds the toolbar, the
 * bottom buttons and the pager, and builds LiveDataDetailPagerAdapter for types 4, 5 and 6 or
 * DetailPagerAdapter for every other type. onStart calls loadData, which feeds that same adapter
 * from a LiveData or a Flowable, and onStop removes those subscriptions again. Most fields are
 * public and also reachable through static accessors, so the helper listeners built with this can
 * read and change the fragment's state. DetailHandler, on the main looper, delays video autoplay
 * and the start of a postponed enter transition.
 */
package app.welnenor.ui;

import android.arch.lifecycle.ViewModelProviders;
import android.arch.paging.PagedList;

import com.bumptech.glide.Glide;
import com.bumptech.glide.ListPreloader;
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.app.Dialog;
import android.arch.lifecycle.LiveData;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.util.Pair;
import android.support.v7.app.AlertDialog;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvaro.lib.welnenor.WelneNor;
import com.fenvaro.lib.welnenor.activitys.WelneNorDetailActivity;
import com.fenvaro.lib.welnenor.adapters.DetailPagerAdapter;
import com.fenvaro.lib.welnenor.adapters.LiveDataDetailPagerAdapter;
import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.datas.bean.ImageItem;
import com.fenvaro.lib.welnenor.datas.bean.MediaItem;
import com.fenvaro.lib.welnenor.datas.bean.VideoItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;
import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;
import com.fenvaro.lib.welnenor.widget.SlideShowViewPager;
import com.fenvaro.lib.welnenor.widget.pager3.ViewPager3;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.fenvaro.android.xmlparser.view.GiftSwitchView;

import app.welnenor.R;
import app.gallery.data.DataRepository;
import app.gallery.data.IntListener;
import app.gallery.info.ItemInfo;
import app.gallery.adapter.MediaViewHolder;
import app.core.AdHelper;
import promotion.ads.AdManager;

/**
 * Handles back, key, transition-host, system UI, click and preference callbacks. Nearly every
 * branch keys on actionType: 4, 5 and 6 select the LiveData adapter and every other value selects
 * the paged adapter, and the same split must be repeated wherever an adapter is read.
 */
public class DetailFragment extends Fragment implements BackHandler, WelneNorDetailActivity.KeyEventListener, TransitionHost,
        View.OnSystemUiVisibilityChangeListener, View.OnClickListener, SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = "DetailFragment";

    /**
     * Delivers delayed messages to the fragment on the main thread. It holds the fragment only
     * through a WeakReference, so a message that arrives after the fragment has been collected is
     * dropped and does not keep the fragment alive.
     */
    static class DetailHandler extends Handler {

        public final WeakReference<DetailFragment> owner;

        public DetailHandler(DetailFragment fragment) {
            // Bound to the main looper, so handleMessage runs on the UI thread, where the pager
            // and transition calls it leads to have to run.
            super(Looper.getMainLooper());
            owner = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DetailFragment fragment = owner.get();
            if (fragment != null) {
                // For MESSAGE_PAUSE, arg1 carries the page position that was current when onResume
                // posted it. Any other what value is ignored.
                switch (msg.what) {
                    case MESSAGE_PAUSE:
                        fragment.pauseOnPage(msg.arg1);
                        break;
                    case MESSAGE_START_POSTPONE:
                        fragment.startPostponedEnterTransition();
                        break;
                }

            }
        }
    }

    /**
     * Message codes for DetailHandler. onResume posts MESSAGE_PAUSE and onCreate posts
     * MESSAGE_START_POSTPONE; onPause removes only MESSAGE_PAUSE.
     */
    static final int MESSAGE_PAUSE = 1;
    static final int MESSAGE_START_POSTPONE = 2;

    /**
     * Keys for the fragment arguments. ARGS_ALBUM is also read from the package intent's extras,
     * and a non-null album found there overrides the one in the arguments.
     */
    private static final String ARGS_ALBUM = "args-album";
    private static final String ARGS_ITEM = "args-item";
    private static final String ARGS_ACTION = "args-detail-action";
    /**
     * Bundle key for the pager position. onSaveInstanceState writes it and onViewCreated reads it
     * back into savedPosition.
     */
    private static final String STATE_SAVED_SELECTED = "itemSelectPosition";

    public AlbumItem album;
    public MediaItem initialItem;
    /**
     * Read from ARGS_ACTION and 0 when the arguments lack it. The code gives special handling to
     * the values 1, 3, 4, 5, 6 and 7.
     */
    public int actionType = 0;
    public AudioManager audioManager;
    /**
     * Set when the package intent's action is the Simple action. It hides the favorite button,
     * inflates the simple menu and swaps the delete dialog's message for a checkbox layout.
     */
    public boolean simpleMode = false;
    private static final int REQUEST_EDIT_ITEM = 1;

    /**
     * Optional intent taken from the arguments. Its action sets simpleMode or cameraDetail, and
     * its extras can supply an album and the editor intents. When it is present, the editor lookup
     * in onClick uses only its extras and does not look at the arguments.
     */
    public Intent packageIntent;
    /**
     * Returned by onKeyDown for the volume keys, so while it is true those key presses are
     * reported as handled.
     */
    public boolean volumeKeysEnabled = false;

    public boolean controlsVisible = true;

    public View background;
    public Toolbar toolbar;
    public TextView toolbarTitle;
    public TextView pageText;
    public GiftSwitchView giftView;
    public LinearLayout bottomBar;
    public SlideShowViewPager pager;
    public FrameLayout bannerContainer;

    public TextView noPhotosText;
    public View currentView;
    /**
     * Holder of the page that pauseOnPage last resolved, or the one given to setCurrentHolder.
     * onPause, onResume, hideSystemUi and showSystemUi act on it according to its runtime type.
     */
    public RecyclerView.ViewHolder currentHolder;
    public MediaItem selectedItem;

    public TextView shareButton, editButton, deleteButton, infoButton, favoriteButton, recoveryButton, decryptButton;
    public boolean fullscreen = false;
    public boolean returningResult;
    public int pageIndex = 0;

    /**
     * onViewCreated creates exactly one of these two adapters and leaves the other null, so any
     * code that reads one must first branch on actionType in the same way.
     */
    public DetailPagerAdapter pagerAdapter;
    public LiveDataDetailPagerAdapter liveDataAdapter;

    /**
     * Holds the Flowable subscription made by loadData. onStop clears it so that the next onStart
     * can subscribe again.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The LiveData that loadData observes for types 4 to 6. It is kept so onStop can remove this
     * fragment's observers and then drop the reference.
     */
    private LiveData<List<MediaItem>> observedLiveData;
    /**
     * restoredState and savedPosition are filled from the saved Bundle in onViewCreated. While
     * restoredState is true, onSaveInstanceState writes no position.
     */
    public boolean restoredState = false;
    public int savedPosition = -1;
    public boolean cameraDetail = false; // set when the intent action is Camera2Detail
    public int lastPosition = -1;
    /**
     * Starts as RecyclerView.NO_POSITION and changes only through setPendingPosition.
     */
    public int pendingPosition = RecyclerView.NO_POSITION;
    public String mediaKey;
    public SharedPreferences preferences;
    public DetailHandler handler;
    /**
     * The item that a copy or move result in onActivityResult acts on, set through setPendingItem.
     * While it is null, such results are ignored.
     */
    public MediaItem pendingItem;
    public boolean ready = true;
    /**
     * Registered on whichever adapter onViewCreated builds, alongside the observer that is
     * specific to that adapter.
     */
    public RecyclerView.AdapterDataObserver adapterObserver = new PagerDataObserver(this);

    /**
     * Both directions use the same transition class. Overlap is allowed for entering and
     * returning, so these transitions may start before the other fragment's transitions have
     * finished.
     */
    public DetailFragment() {
        setSharedElementEnterTransition(new SharedElementTransition());
        setSharedElementReturnTransition(new SharedElementTransition());

        setAllowEnterTransitionOverlap(true);
        setAllowReturnTransitionOverlap(true);
    }

    /**
     * Sets no arguments. Unless arguments are added before onCreate, album, initialItem and
     * packageIntent stay null and actionType stays 0.
     */
    public static DetailFragment newInstance() {
        return new DetailFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Both RESULT_OK and non-null data are required. Any other request code, including
        // REQUEST_EDIT_ITEM from the editor, passes through without effect.
        if (resultCode == Activity.RESULT_OK && data != null) {
            // Request code 3 copies the picked item and 4 moves it (as the menu asks for them). A result without a picked
            // album, or with no pendingItem, is ignored. The favorite flag, which the favorite
            // button toggles, is cleared on the clone before it goes to the repository.
            if (requestCode == 3 || requestCode == 4) {
                AlbumItem album = data.getParcelableExtra("key-result-pick-album");
                if (album != null && pendingItem != null) {
                    // setFavorite(false) is applied to the result of clone(), and that result is
                    // what the repository receives.
                    MediaItem item = pendingItem.clone();
                    item.setFavorite(false);
                    if (requestCode == 4) {
                        DataRepository.getInstance().moveItemsToAlbumArray(album, item);
                    } else if (requestCode == 3) {
                        DataRepository.getInstance().copyItemsToAlbum(album, item);
                    }
                }
            }

        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            FragmentHost host = (FragmentHost) activity;
            host.registerListener(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        // Only actionType 1 handles back itself. It finishes the activity and reports the press as
        // handled, even when requireActivity throws because the fragment is detached. Every other
        // type returns false, so the default back handling runs.
        if (actionType == 1) {
            try {
                FragmentActivity activity = requireActivity();
                activity.finish();
            } catch (IllegalStateException e) {
                Log.e(TAG, e.getMessage());
            }

            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The item is taken at the pager's current position from whichever adapter is active. If
        // there is no item at that position, every button does nothing.
        final int pos = pager.getCurrentItem();
        MediaItem item = null;
        if (actionType == 4 || actionType == 5 || actionType == 6) {
            item = liveDataAdapter.getItem(pos);
        } else {
            item = pagerAdapter.getMediaItem(pos);
        }
        if (item != null) {
            int id = v.getId();
            if (id == R.id.welnenor_detail_info) {
                // When createTask returns null, no dialog is shown.
                ItemInfo info = item.createTask();
                if (info != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
                    builder.setTitle(R.string.welnenor_details);

                    // Each row is a map that gets an icon added here. SimpleAdapter binds the
                    // values under icon, title and summery to the three views in that order. The
                    // device row is added only when getDeviceInfo returns a map, so the dialog
                    // shows two or three rows.
                    List<Map<String, Object>> list = new ArrayList<>();
                    Map<String, Object> map;

                    map = info.getBasicInfo();
                    map.put("icon", R.drawable.details_icon01);
                    list.add(map);

                    map = info.getDetailedInfo();
                    map.put("icon", R.drawable.details_icon02);
                    list.add(map);

                    map = info.getDeviceInfo(getContext());
                    if (map != null) {
                        map.put("icon", R.drawable.details_icon03);
                        list.add(map);
                    }

                    SimpleAdapter adapter = new SimpleAdapter(getContext(), list, R.layout.welnenor_details_item,
                            new String[]{"icon", "title", "summery"},
                            new int[]{R.id.cgalelry_details_item_icon, R.id.cgalelry_details_item_title, R.id.cgalelry_details_item_summery});
                    builder.setAdapter(adapter, null);
                    builder.setPositiveButton(R.string.ok, null);
                    final Dialog dialog = builder.create();
                    final Window window = dialog.getWindow();
                    if (dialog != null && window != null) {
                        WindowManager.LayoutParams attr = window.getAttributes();
                        if (attr != null) {
                            attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            attr.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            attr.gravity = Gravity.CENTER;
                        }
                    }
                    dialog.show();
                }
            } else if (id == R.id.welnenor_detail_delete) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
                View cbView = null;
                // Private (5) and recycle bin (6) items get the permanent-delete wording; every
                // other type gets the plain delete question. The positive button hands the item to
                // SingleItemActionListener.
                if (actionType == 5 || actionType == 6) {
                    builder.setMessage(R.string.welnenor_if_deleteItPermanently);
                } else {
                    builder.setMessage(R.string.welnenor_if_deleteIt);
                }
                builder.setNegativeButton(R.string.welnenor_cancel, new NoOpDialogListener(this));
                builder.setPositiveButton(R.string.welnenor_delete, new SingleItemActionListener(this, item));
                // 显示复选框
                if (simpleMode) {
                    // Clears the message chosen above, so in simple mode the dialog shows only the
                    // inflated checkbox layout, whose changes go to SwitchCheckedListener.
                    builder.setMessage(null);
                    cbView = LayoutInflater.from(getContext()).inflate(R.layout.welnenor_delete_throw_recyclebin_layout, null);
                    ((CheckBox) cbView.findViewById(R.id.delete_check)).setOnCheckedChangeListener(new SwitchCheckedListener(this));
                }
                AlertDialog dialog = builder.create();
                // The checkbox view exists only in simple mode. It is set on the dialog that has
                // already been created, not on the builder.
                if (cbView != null) {
                    dialog.setView(cbView);
                }
                dialog.show();


            } else if (id == R.id.welnenor_detail_edit) {
                // invoke image or video editor
                Intent editor = null;
                // The extras of packageIntent take priority over the arguments. An item that is
                // neither a VideoItem nor an ImageItem gets no editor here, so it falls to the
                // plain ACTION_EDIT intent below.
                if (packageIntent != null) {
                    Bundle data = packageIntent.getExtras();
                    if (data != null) {
                        if (item instanceof VideoItem) {
                            editor = data.getParcelable("intent-video-editor");
                        } else if (item instanceof ImageItem) {
                            editor = data.getParcelable("intent-image-editor");
                        }
                    }
                } else {
                    Bundle arguments = getArguments();
                    if (arguments != null) {
                        if (item instanceof VideoItem) {
                            editor = arguments.getParcelable("intent-video-editor");
                        } else if (item instanceof ImageItem) {
                            editor = arguments.getParcelable("intent-image-editor");
                        }
                    }
                }

                // A supplied editor that passes WelneNor.isTrustingIntent is reused with the
                // item's URI. Any other, including null, is replaced by a plain ACTION_EDIT
                // intent. setFlags replaces any flags the supplied intent already carried.
                if (WelneNor.isTrustingIntent(editor)) {
                    editor.setData(item.getUri(getContext()));
                    editor.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                } else {
                    editor = new Intent(Intent.ACTION_EDIT);
                    editor.setDataAndType(item.getUri(getContext()), item.getMimeType());
                    editor.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                }

                try {
                    // The result comes back through onActivityResult with request code 1, which it
                    // ignores. If no activity can handle the intent, a toast matching the item
                    // type is shown; other item types get no toast.
                    startActivityForResult(editor, REQUEST_EDIT_ITEM);
                } catch (ActivityNotFoundException e) {
                    if (item instanceof ImageItem) {
                        Toast.makeText(getContext(), R.string.welnenor_toast_noImageEditor, Toast.LENGTH_SHORT).show();
                    } else if (item instanceof VideoItem) {
                        Toast.makeText(getContext(), R.string.welnenor_toast_noVideoEditor, Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (id == R.id.welnenor_detail_share) {
                // Sends the item's URI as EXTRA_STREAM with its MIME type, and always goes through
                // a chooser.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_STREAM, item.getUri(getContext()));
                intent.setType(item.getMimeType());
                startActivity(Intent.createChooser(intent, getContext().getString(R.string.welnenor_share)));

            } else if (id == R.id.welnenor_detail_favorite) {
                // The favorite flag is persisted through keepItems, and the button's selected state
                // mirrors the new value.
                item.setFavorite(!item.isFavorite());
                DataRepository.getInstance().keepItems(item);
                favoriteButton.setSelected(item.isFavorite());

            } else if (id == R.id.welnenor_detail_recovery) {
                // recovery it
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
                builder.setMessage(R.string.welnenor_if_recoverIt);
                builder.setNegativeButton(R.string.welnenor_cancel, null);
                // The recovery confirmation passes the item to DetailRemoveClickListener. Cancel
                // has no listener, so it only dismisses the dialog.
                builder.setPositiveButton(R.string.welnenor_ok, new DetailRemoveClickListener(this, item));
                builder.create().show();

            } else if (id == R.id.welnenor_detail_decryption) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.welnenor_MaterialComponents_MaterialAlertDialog);
                builder.setMessage(R.string.welnenor_if_decryptionIt);
                builder.setNegativeButton(R.string.welnenor_cancel, null);
                // The decrypt confirmation passes the item to ItemRemoveClickListener. Cancel only
                // dismisses the dialog.
                builder.setPositiveButton(R.string.welnenor_ok, new ItemRemoveClickListener(this, item));
                builder.create().show();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null) {
            if (savedInstanceState != null) {
                // On a re-creation, the Bundle is given AlbumItem's class loader so that the app's
                // Parcelable classes can be found when they are unparceled.
                arguments.setClassLoader(AlbumItem.class.getClassLoader());
            }
            album = arguments.getParcelable(ARGS_ALBUM);
            initialItem = arguments.getParcelable(ARGS_ITEM);
            actionType = arguments.getInt(ARGS_ACTION);
            packageIntent = arguments.getParcelable("intent-package-action");
            if (packageIntent != null) {
                // The Simple and Camera2Detail actions are exclusive. Any other action, or none,
                // sets neither flag.
                if ("welnenor.intent.action.Simple".equals(packageIntent.getAction())) {
                    simpleMode = true;
                } else if ("welnenor.intent.action.Camera2Detail".equals(packageIntent.getAction())) {
                    cameraDetail = true;
                }

                Bundle data = packageIntent.getExtras();
                if (data != null) {
                    if (savedInstanceState != null) {
                        // The same class loader is set on the package intent's extras, because
                        // they too hold Parcelables.
                        data.setClassLoader(AlbumItem.class.getClassLoader());
                    }
                    AlbumItem tmp = data.getParcelable(ARGS_ALBUM);
                    if (tmp != null) {
                        album = tmp;
                    }
                }
            }
        }

        // When an initial item is given, the activity's enter transition is postponed.
        // MESSAGE_START_POSTPONE then starts it after 2000 ms at the latest, so the screen cannot
        // stay postponed indefinitely.
        handler = new DetailHandler(this);
        FragmentActivity activity = getActivity();
        if (initialItem != null && activity != null) {
            activity.supportPostponeEnterTransition();
            handler.sendEmptyMessageDelayed(MESSAGE_START_POSTPONE, 2000);
        }

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Registered here and unregistered in onDestroy, so preference changes reach
        // onSharedPreferenceChanged for the whole life of the fragment.
        preferences.registerOnSharedPreferenceChangeListener(this);


        if (activity != null) {
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.welnenor_fragment_detail, container, false);
    }

    @Override
    public void onDestroy() {
        // Each release is guarded by a null check, because the view objects and the adapters exist
        // only if onViewCreated ran. Only the adapter that was built has a receiver to unregister.
        super.onDestroy();
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(this);
        }
        if (giftView != null) {
            giftView.release();
        }
        if (pagerAdapter != null) {
            pagerAdapter.unregisterVolumeReceiver();
        }
        if (liveDataAdapter != null) {
            liveDataAdapter.unregisterVolumeReceiver();
        }
    }

    @Override
    public void onDetach() {
        // Unregisters before super.onDetach, while getActivity still returns the host that
        // onAttach registered with.
        FragmentActivity activity = getActivity();
        if (activity instanceof FragmentHost) {
            FragmentHost host = (FragmentHost) activity;
            host.unregisterListener(this);
        }
        super.onDetach();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the volume keys can be claimed, and only while volumeKeysEnabled is true. onKeyUp
        // never claims a key.
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            return volumeKeysEnabled;
        }
        return false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes a pending autoplay request so that it cannot start a video while the fragment is
        // paused. It then stops the video holder, using the method that fits its adapter type, and
        // unmutes the music stream that pauseOnPage muted.
        handler.removeMessages(MESSAGE_PAUSE);

        if (currentHolder instanceof DetailPagerAdapter.VideoViewHolder) {
            ((DetailPagerAdapter.VideoViewHolder) currentHolder).resetPlayback();
        } else if (currentHolder instanceof LiveDataDetailPagerAdapter.VideoViewHolder) {
            ((LiveDataDetailPagerAdapter.VideoViewHolder) currentHolder).pausePlayback();
        }

        if (audioManager != null) {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
    }

    @Override
    public void onPickResult(int requestCode, Intent data) {
        // do nothing
    }

    @Override
    public void onResume() {
        super.onResume();
        // For a video holder, pauseOnPage is scheduled 2000 ms later with the current position. If
        // the user has moved to another page by then, the position check in pauseOnPage drops the
        // request.
        if (currentHolder instanceof DetailPagerAdapter.VideoViewHolder || currentHolder instanceof LiveDataDetailPagerAdapter.VideoViewHolder) {
            int position = pager.getCurrentItem();
            Message message = handler.obtainMessage(MESSAGE_PAUSE, position, 0);
            handler.sendMessageDelayed(message, 2000);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // A position is written only when this instance was not itself restored, and never when it
        // is NO_POSITION. When the key is missing, onViewCreated's getInt yields 0.
        if (!restoredState) {
            savedPosition = pager.getCurrentItem();
            if (savedPosition != RecyclerView.NO_POSITION) {
                outState.putInt(STATE_SAVED_SELECTED, savedPosition);
            }
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only a change of the private-password key leads to updateItems, and only when an item is
        // selected. Every other key is ignored.
        if ("key_prefs_private_password".equals(key) && selectedItem != null) {
            DataRepository.getInstance().updateItems(selectedItem);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, paired with onStop's teardown, so each return to the foreground
        // builds a fresh subscription.
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear() disposes the current subscriptions but leaves the container usable, so onStart
        // can add to it again. dispose() would make later additions dispose at once.
        disposables.clear();
        if (observedLiveData != null) {
            observedLiveData.removeObservers(this);
            observedLiveData = null;
        }
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {

        // Only the fullscreen bit counts. When it is set, the toolbar, bars and banner are hidden;
        // any change without it shows them again. setFullscreen is what sets this bit.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            // Marks the fragment as restored. savedPosition becomes the stored position, or 0 when
            // the key is missing.
            restoredState = true;
            savedPosition = savedInstanceState.getInt(STATE_SAVED_SELECTED);
        }

        Activity activity = getActivity();
        if (activity != null) {
            final Window window = activity.getWindow();
            if (window != null) {
                // Routes system UI visibility changes of the decor view to
                // onSystemUiVisibilityChange.
                window.getDecorView().setOnSystemUiVisibilityChangeListener(this);
            }
        }

        background = view.findViewById(R.id.welnenor_detail_background);
        toolbar = view.findViewById(R.id.welnenor_detail_toolbar);
        toolbarTitle = view.findViewById(R.id.welnenor_detail_toolbar_title);
        pageText = view.findViewById(R.id.welnenor_detail_page_text);
        bottomBar = view.findViewById(R.id.welnenor_detail_bottom);
        noPhotosText = view.findViewById(R.id.welnenor_detail_noPhotos);
        toolbarTitle.setSelected(true);
        pageText.setSelected(true);

        // Chooses the title by actionType. Type 3 shows the album's bucket name and keeps the
        // layout's text when album is null; 4, 5 and 6 show fixed strings; every other type shows
        // the photo title.
        switch (actionType) {
            case 3:
                if (album != null) {
                    toolbarTitle.setText(album.getBucketName());
                }
                break;
            case 4:
                toolbarTitle.setText(R.string.welnenor_action_favorites);
                break;
            case 5:
                toolbarTitle.setText(R.string.welnenor_action_private);
                break;
            case 6:
                toolbarTitle.setText(R.string.welnenor_title_recycleBin);
                break;
            default:
                toolbarTitle.setText(R.string.welnenor_title_photo);
                break;
        }

        toolbar.setNavigationIcon(R.drawable.common_btn_back);
        toolbar.setNavigationOnClickListener(new DetailBackClickListener(this));

        // The full menu is used outside simple mode for every type except 5, 6 and 7. Copy and
        // move to album become visible only for type 3, and take-photo only for camera detail.
        // Otherwise the simple menu is used, and types 7 and 1 request insets again on API 20 and
        // above.
        if (!simpleMode && actionType != 6 && actionType != 5 && actionType != 7) {
            toolbar.inflateMenu(R.menu.welnenor_menu_detail_toolbar);

            if (actionType == 3) {
                Menu menu = toolbar.getMenu();
                if (menu != null) {

                    MenuItem bottomItem = menu.findItem(R.id.welnenor_detail_action_copy2Album);
                    bottomItem.setVisible(true);

                    bottomItem = menu.findItem(R.id.welnenor_detail_action_move2Album);
                    bottomItem.setVisible(true);
                }

            }

            if (cameraDetail) {
                MenuItem takePhoto = toolbar.getMenu().findItem(R.id.welnenor_detail_action_photo);
                takePhoto.setVisible(true);
            }
        } else {
            toolbar.inflateMenu(R.menu.welnenor_menu_detail_toolbar_simple);
            if (actionType == 7 || actionType == 1) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    view.requestApplyInsets();
                }
            }
        }

        giftView = (GiftSwitchView) view.findViewById(R.id.iv_gift_cover);
        // The gift view is shown and bound only when a gift is available and not hidden; otherwise
        // it is removed from the layout.
        if (AdHelper.isGiftAvailable(getContext()) && !AdHelper.isGiftHidden()) {
            giftView.setVisibility(View.VISIBLE);
            AdHelper.bindGiftView(getActivity(), giftView);
        } else {
            giftView.setVisibility(View.GONE);
        }

        toolbar.setOnMenuItemClickListener(menuItemClickListener);

        shareButton = view.findViewById(R.id.welnenor_detail_share);
        editButton = view.findViewById(R.id.welnenor_detail_edit);
        deleteButton = view.findViewById(R.id.welnenor_detail_delete);
        infoButton = view.findViewById(R.id.welnenor_detail_info);
        favoriteButton = view.findViewById(R.id.welnenor_detail_favorite);
        decryptButton = view.findViewById(R.id.welnenor_detail_decryption);
        recoveryButton = view.findViewById(R.id.welnenor_detail_recovery);

        // The favorite button is hidden in simple mode and for types 4 to 7.
        if (simpleMode || actionType == 4 || actionType == 5 || actionType == 6 || actionType == 7) {
            favoriteButton.setVisibility(View.GONE);
        }

        // Private and recycle-bin items cannot be shared or edited. Type 6 shows recovery instead,
        // and type 5 shows decryption.
        if (actionType == 5 || actionType == 6) {
            shareButton.setVisibility(View.GONE);
            editButton.setVisibility(View.GONE);
            if (actionType == 6) {
                recoveryButton.setVisibility(View.VISIBLE);
            } else if (actionType == 5) {
                decryptButton.setVisibility(View.VISIBLE);
            }
        }

        // All seven buttons send their clicks to onClick, which tells them apart by view id. A
        // hidden button simply never fires.
        shareButton.setOnClickListener(this);
        editButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        infoButton.setOnClickListener(this);
        favoriteButton.setOnClickListener(this);
        recoveryButton.setOnClickListener(this);
        decryptButton.setOnClickListener(this);
        pager = view.findViewById(R.id.welnenor_detail_pager2);
        // Keeps up to 20 page views cached, matching the preload count below.
        pager.setItemViewCacheSize(20);
        pager.setPageTransformer(new DetailPageTransformer(this));
        pager.registerOnPageChangeCallback(pagerListener);

        ListPreloader.PreloadModelProvider<MediaItem> modelProvider;
        ListPreloader.PreloadSizeProvider<MediaItem> sizeProvider;
        // Types 4 to 6 register DetailAdapterDataObserver and adapterObserver on the LiveData
        // adapter. Every other type registers adapterObserver and RemovedItemObserver on the paged
        // adapter. The adapter that is built also serves Glide as both the model provider and the
        // size provider.
        if (actionType == 4 || actionType == 5 || actionType == 6) {
            liveDataAdapter = new LiveDataDetailPagerAdapter(getContext(), itemCallback);
            modelProvider = liveDataAdapter;
            sizeProvider = liveDataAdapter;
            liveDataAdapter.setActionListener(new DetailPagerListener(this));
            liveDataAdapter.registerAdapterDataObserver(new DetailAdapterDataObserver(this));
            liveDataAdapter.registerAdapterDataObserver(adapterObserver);
            pager.setAdapter(liveDataAdapter);
        } else {
            pagerAdapter = new DetailPagerAdapter(getContext(), itemCallback);
            pagerAdapter.registerAdapterDataObserver(adapterObserver);
            modelProvider = pagerAdapter;
            sizeProvider = pagerAdapter;
            pagerAdapter.setListener(new DetailPagerCallback(this));
            pagerAdapter.registerAdapterDataObserver(new RemovedItemObserver(this));
            pager.setAdapter(pagerAdapter);
        }
        // Glide preloads up to 20 items ahead of the scroll direction, using the adapter's models
        // and sizes.
        RecyclerViewPreloader<MediaItem> pagerAdapterWrapper = new RecyclerViewPreloader<>(Glide.with(this), modelProvider, sizeProvider, 20);
        pager.addOnScrollListener(pagerAdapterWrapper);

        bannerContainer = (FrameLayout) view.findViewById(R.id.welnenor_detail_bannerAd);
        // Whichever adapter exists is told about layout changes of the banner and the bottom bar.
        View.OnLayoutChangeListener listener = pagerAdapter != null ? pagerAdapter : liveDataAdapter;
        if (listener != null) {
            bannerContainer.addOnLayoutChangeListener(listener);
            bottomBar.addOnLayoutChangeListener(listener);
        }
        Context context = getContext().getApplicationContext();
        AdManager.getInstance().loadBanner(context, bannerContainer, false);

    }

    @Override
    public void setHostActivity(FragmentActivity hostActivity) {
        returningResult = true;
        int position = pager.getCurrentItem();
        if (actionType == 4 || actionType == 5 || actionType == 6) {
            initialItem = liveDataAdapter.getItem(position);
        } else {
            initialItem = pagerAdapter.getMediaItem(position);
        }
        Intent data = new Intent();
        if (initialItem != null) {
            data.putExtra("key-result-shared", initialItem);
            hostActivity.setResult(Activity.RESULT_OK, data);
        } else {
            hostActivity.setResult(Activity.RESULT_CANCELED, data);
        }
    }

    @Override
    public SharedElementCallback getSharedElementCallback() {
        // Creates a new callback on every call rather than reusing one.
        return new SharedElementTransitionCallback(this);
    }

    /**
     * Called through MESSAGE_START_POSTPONE. It does nothing once the fragment is detached.
     */
    public final void startPostponedEnterTransition() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.supportStartPostponedEnterTransition();
        }
    }

    /**
     * Field initializers run before the constructor body, so both listeners already exist when
     * onViewCreated attaches them.
     */
    public Toolbar.OnMenuItemClickListener menuItemClickListener = new DetailMenuItemClickListener(this);

    public ViewPager3.OnPageChangeCallback pagerListener = new DetailPageChangeListener(this);

    /**
     * Adds the window fullscreen flag, makes the toolbar, bottom bar and banner INVISIBLE so they
     * keep their layout space, turns the background black and marks a MediaViewHolder as checked.
     * showSystemUi reverses each of these steps. Both do nothing without an activity or a window.
     */
    public final void hideSystemUi() {
        if (getActivity() != null) {
            final Window window = getActivity().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                toolbar.setVisibility(View.INVISIBLE);
                bottomBar.setVisibility(View.INVISIBLE);
                bannerContainer.setVisibility(View.INVISIBLE);
                background.setBackgroundColor(Color.BLACK);

                if (currentHolder instanceof MediaViewHolder) {
                    ((MediaViewHolder) currentHolder).setChecked(true);
                }
            }
        }
    }

    public final void showSystemUi() {
        if (getActivity() != null) {
            final Window window = getActivity().getWindow();
            if (window != null) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                toolbar.setVisibility(View.VISIBLE);
                bottomBar.setVisibility(View.VISIBLE);
                bannerContainer.setVisibility(View.VISIBLE);
                background.setBackgroundColor(Color.WHITE);

                if (currentHolder instanceof MediaViewHolder) {
                    ((MediaViewHolder) currentHolder).setChecked(false);
                }
            }
        }
    }

    /**
     * Types 4 to 6 observe LiveData from LocalViewModel, and they pass an initial pair only when
     * initialItem is set. Every other type subscribes to a Flowable from ClassifiedViewModel. With
     * an album or type 1, the first argument is 3 for type 1 and 0 otherwise; without either, all
     * media are requested with 0 and 0.
     */
    public final void loadData() {
        if (actionType == 4 || actionType == 5 || actionType == 6) {
            LocalViewModel liveModel = ViewModelProviders.of(this).get(LocalViewModel.class);
            Pair<MediaItem, IntListener> initialPair = null;
            LiveData<List<MediaItem>> liveData = null;
            if (initialItem != null) {
                initialPair = new Pair<>(initialItem, new PageChangeListener(this));
            }
            if (actionType == 4) {
                liveData = liveModel.getFavoriteItems(initialPair);
            } else if (actionType == 5) {
                liveData = liveModel.getPrivateItems(initialPair);
            } else if (actionType == 6) {
                liveData = liveModel.getRecycleBinItems(initialPair);
            }

            if (liveData != null) {
                // The LiveData is stored before it is observed so that onStop can remove the
                // observer. The observation is tied to this fragment's lifecycle.
                observedLiveData = liveData;
                liveData.observe(this, new LiveDataMediaListObserver(this));
            }
        } else {
            ClassifiedViewModel viewModel = ViewModelProviders.of(this).get(ClassifiedViewModel.class);
            Flowable<PagedList<MediaItem>> observable = null;
            if (album != null || actionType == 1) {
                Bundle data = getArguments();
                if (data != null) {
                    // The item is read again from the arguments, not from the initialItem field,
                    // which setHostActivity may have replaced. When no item is given, the full
                    // list is requested instead of the After variant.
                    MediaItem initialItem = data.getParcelable(DetailFragment.ARGS_ITEM);
                    if (initialItem != null) {
                        Pair<MediaItem, IntListener> initialPair = new Pair<>(initialItem, new CountListenerImpl(this));
                        observable = viewModel.getAlbumMediaItemsAfter(actionType == 1 ? 3 : 0, album, initialPair);
                    }
                }
                if (observable == null) {
                    observable = viewModel.getAlbumMediaItems(actionType == 1 ? 3 : 0, album);
                }
            } else {
                Bundle data = getArguments();
                if (data != null) {
                    MediaItem initialItem = data.getParcelable(DetailFragment.ARGS_ITEM);
                    if (initialItem != null) {
                        Pair<MediaItem, IntListener> initialPair = new Pair<>(initialItem, new MediaPositionListener(this));
                        observable = viewModel.getMediaItemsAfter(initialPair, 0, 0);
                    }
                }
                if (observable == null) {
                    observable = viewModel.getMediaItems(0, 0);
                }
            }

            // The subscription goes into disposables so that onStop ends it.
            disposables.add(observable.subscribe(new MediaListObserver(this)));
        }
    }

    public final void setFullscreen(boolean fullscreen) {
        // The flag is always recorded. On Lollipop and above, the fullscreen, immersive and
        // hide-navigation bits are set or cleared together and all other bits are kept; below
        // Lollipop only the field changes.
        this.fullscreen = fullscreen;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && getActivity() != null) {
            Window w = getActivity().getWindow();
            if (w != null) {
                View decor = w.getDecorView();
                int ui = decor.getSystemUiVisibility();
                if (fullscreen) {
                    ui |= View.SYSTEM_UI_FLAG_FULLSCREEN;
                    ui |= View.SYSTEM_UI_FLAG_IMMERSIVE;
                    ui |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                } else {
                    ui &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
                    ui &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
                    ui &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                }
                decor.setSystemUiVisibility(ui);
            }
        }
    }

    // Starts the video on the current page and mutes the music stream.
    public final void pauseOnPage(int position) {
        // Stale requests are dropped: the method acts only while position is still the current
        // page and its view is laid out. On M and above, the stream is muted only if it is not
        // muted already; isStreamMute exists only from API 23, so earlier versions mute
        // unconditionally.
        if (position == pager.getCurrentItem()) {
            View view = pager.findViewByPosition(position);
            if (view != null) {
                currentHolder = pager.getChildViewHolder(view);

                if (currentHolder instanceof DetailPagerAdapter.VideoViewHolder) {
                    ((DetailPagerAdapter.VideoViewHolder) currentHolder).tryPlay();
                    if (audioManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            }
                        } else {
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        }
                    }
                } else if (currentHolder instanceof LiveDataDetailPagerAdapter.VideoViewHolder) {
                    ((LiveDataDetailPagerAdapter.VideoViewHolder) currentHolder).resumePlayback();
                    if (audioManager != null) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (!audioManager.isStreamMute(AudioManager.STREAM_MUSIC)) {
                                audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                            }
                        } else {
                            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Diff callback that both adapters are built with in onViewCreated. It exists from field
     * initialization onward.
     */
    public DiffUtil.ItemCallback<MediaItem> itemCallback = new MediaItemDiffCallback(this);

    public int getActionType() {
        return actionType;
    }

    public AudioManager getAudioManager() {
        return audioManager;
    }

    /**
     * The static forms mirror the instance getters and setters, so helper classes that hold the
     * fragment can reach its fields.
     */
    public static FrameLayout getBannerContainer(DetailFragment fragment) {
        return fragment.bannerContainer;
    }

    public LinearLayout getBottomBar() {
        return bottomBar;
    }

    public static LinearLayout getBottomBar(DetailFragment fragment) {
        return fragment.bottomBar;
    }

    public RecyclerView.ViewHolder getCurrentHolder() {
        return currentHolder;
    }

    public static RecyclerView.ViewHolder getCurrentHolder(DetailFragment fragment) {
        return fragment.currentHolder;
    }

    public View getCurrentView() {
        return currentView;
    }

    public static View getCurrentView(DetailFragment fragment) {
        return fragment.currentView;
    }

    public DetailHandler getHandler() {
        return handler;
    }

    public MediaItem getInitialItem() {
        return initialItem;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public static int getLastPosition(DetailFragment fragment) {
        return fragment.lastPosition;
    }

    public LiveDataDetailPagerAdapter getLiveDataAdapter() {
        return liveDataAdapter;
    }

    public static LiveDataDetailPagerAdapter getLiveDataAdapter(DetailFragment fragment) {
        return fragment.liveDataAdapter;
    }

    public String getMediaKey() {
        return mediaKey;
    }

    public TextView getNoPhotosText() {
        return noPhotosText;
    }

    public static TextView getNoPhotosText(DetailFragment fragment) {
        return fragment.noPhotosText;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public static int getPageIndex(DetailFragment fragment) {
        return fragment.pageIndex;
    }

    public TextView getPageText() {
        return pageText;
    }

    public static TextView getPageText(DetailFragment fragment) {
        return fragment.pageText;
    }

    public SlideShowViewPager getPager() {
        return pager;
    }

    public static SlideShowViewPager getPager(DetailFragment fragment) {
        return fragment.pager;
    }

    public DetailPagerAdapter getPagerAdapter() {
        return pagerAdapter;
    }

    public static DetailPagerAdapter getPagerAdapter(DetailFragment fragment) {
        return fragment.pagerAdapter;
    }

    /**
     * Returns the value last given to setPendingPosition, or NO_POSITION.
     */
    public static int getPendingPosition(DetailFragment fragment) {
        return fragment.pendingPosition;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public int getSavedPosition() {
        return savedPosition;
    }

    public static int getSavedPosition(DetailFragment fragment) {
        return fragment.savedPosition;
    }

    public MediaItem getSelectedItem() {
        return selectedItem;
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public static Toolbar getToolbar(DetailFragment fragment) {
        return fragment.toolbar;
    }

    public boolean isControlsVisible() {
        return controlsVisible;
    }

    public static boolean isControlsVisible(DetailFragment fragment) {
        return fragment.controlsVisible;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    /**
     * ready starts true and changes only through setReady.
     */
    public static boolean isReady(DetailFragment fragment) {
        return fragment.ready;
    }

    public boolean isRestoredState() {
        return restoredState;
    }

    public static boolean isRestoredState(DetailFragment fragment) {
        return fragment.restoredState;
    }

    public static boolean isReturningResult(DetailFragment fragment) {
        return fragment.returningResult;
    }

    public static void setControlsVisible(DetailFragment fragment, boolean value) {
        fragment.controlsVisible = value;
    }

    public void setControlsVisible(boolean value) {
        controlsVisible = value;
    }

    public static void setLastPosition(DetailFragment fragment, int value) {
        fragment.lastPosition = value;
    }

    public static void setPageIndex(DetailFragment fragment, int value) {
        fragment.pageIndex = value;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    /**
     * Supplies the item that onActivityResult copies or moves when a pick result arrives.
     */
    public void setPendingItem(MediaItem value) {
        pendingItem = value;
    }

    public static void setReady(DetailFragment fragment, boolean value) {
        fragment.ready = value;
    }

    public static void setRestoredState(DetailFragment fragment, boolean value) {
        fragment.restoredState = value;
    }

    public void setRestoredState(boolean value) {
        restoredState = value;
    }

    public static void setReturningResult(DetailFragment fragment, boolean value) {
        fragment.returningResult = value;
    }

    public void setSelectedItem(MediaItem value) {
        selectedItem = value;
    }

    /**
     * Controls whether onKeyDown reports the volume keys as handled.
     */
    public void setVolumeKeysEnabled(boolean value) {
        volumeKeysEnabled = value;
    }

    public void setMediaKey(String value) {
        mediaKey = value;
    }

    public TextView getFavoriteButton() {
        return favoriteButton;
    }

    public Intent getPackageIntentOf() {
        return packageIntent;
    }

    public ViewPager3.OnPageChangeCallback getPageChangeListener() {
        return pagerListener;
    }

    public static ViewPager3.OnPageChangeCallback getPageChangeListener(DetailFragment fragment) {
        return fragment.pagerListener;
    }

    public void setPendingPosition(int value) {
        pendingPosition = value;
    }

    public void setLastPosition(int value) {
        lastPosition = value;
    }

    public void setCurrentView(View value) {
        currentView = value;
    }

    /**
     * The holder set here is the one that onPause, onResume and the system UI methods act on,
     * until pauseOnPage resolves a new one.
     */
    public void setCurrentHolder(RecyclerView.ViewHolder value) {
        currentHolder = value;
    }
}
