/*
 * Shows a grid of albums for one media type, loaded as a paged list from ClassifiedViewModel. The
 * adapter is built in onAttach, which runs before onCreate, so onCreate can already set its span
 * count from the media type in the arguments. Album clicks go to the parent fragment if it
 * implements ItemClickListener, otherwise to the activity. onViewCreated sets up the grid and
 * observes the albums through AlbumFragmentListObserver, which submits each list and does any
 * pending scroll back to a position saved in state.
 */
package app.welnenor.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenvaro.lib.welnenor.datas.bean.AlbumItem;
import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

import app.welnenor.R;
import app.gallery.adapter.AlbumAdapter;
import app.gallery.adapter.ItemClickListener;
import android.arch.lifecycle.ViewModelProviders;

public class AlbumFragment extends Fragment {
    /**
     * Set from saved state in onViewCreated and consumed once by AlbumFragmentListObserver. NO_POSITION
     * means there is nothing to restore.
     */
    public int restoredPosition = RecyclerView.NO_POSITION;
    /**
     * True after recreation until the observer has scrolled back. It is cleared only when the
     * saved position is not NO_POSITION.
     */
    public boolean restoring = false;
    public GridLayoutManager layoutManager;
    public AlbumAdapter adapter;

    /**
     * Read from the arguments in onCreate, with 0 when the key is missing.
     */
    public int mediaType = 0;

    public DiffUtil.ItemCallback<AlbumItem> albumDiffCallback = new AlbumItemDiffCallback(this);

    public AlbumFragment() {
        // Required empty public constructor
    }

    public static AlbumAdapter getAdapter(AlbumFragment fragment) {
        return fragment.adapter;
    }

    public static boolean getRestoring(AlbumFragment fragment) {
        return fragment.restoring;
    }

    public static int getRestoredPosition(AlbumFragment fragment) {
        return fragment.restoredPosition;
    }

    public static GridLayoutManager getLayoutManager(AlbumFragment fragment) {
        return fragment.layoutManager;
    }

    public static boolean setRestoring(AlbumFragment fragment, boolean restoring) {
        fragment.restoring = restoring;
        return restoring;
    }

    /**
     * Stores the media type under "media-type", which onCreate reads back with a default of 0.
     */
    public static AlbumFragment newInstance(int mediaType) {
        AlbumFragment fragment = new AlbumFragment();

        Bundle bundle=new Bundle();
        bundle.putInt("media-type",mediaType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle=getArguments();
        if(bundle!=null){
            mediaType=bundle.getInt("media-type",0);
            // The adapter receives the media type through setSpanCount. onViewCreated then takes
            // getColumnCount for the layout manager.
            adapter.setSpanCount(mediaType);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The adapter is created here because onCreate and onViewCreated both use it and run after
        // onAttach. Each attach builds a new adapter.
        adapter = new AlbumAdapter(context, albumDiffCallback, 1);

        // The parent fragment is tried before the activity. If neither implements
        // ItemClickListener, attaching throws ClassCastException, so this fragment cannot run
        // without a click receiver.
        Fragment fragment = getParentFragment();//先找ParentFragment
        if (fragment instanceof ItemClickListener) {
            adapter.setListener((ItemClickListener) fragment);
        } else {
            FragmentActivity activity=getActivity();//再找Activity
            if (activity instanceof ItemClickListener) {
                adapter.setListener((ItemClickListener) activity);
            }else{
                throw new ClassCastException("Host Fragment|Activity must impl OnMediaClickListener.");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.welnenor_fragment_album, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = view.findViewById(R.id.welnenor_album_recycler_view);
        // The span count 2 is replaced at once by the adapter's column count.
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanCount(adapter.getColumnCount());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Observing with the view lifecycle owner ties delivery to the current view, so a
        // recreated view gets its own observer and the old one is dropped.
        ClassifiedViewModel classifiedViewModel = ViewModelProviders.of(this).get(ClassifiedViewModel.class);
        // AlbumFragmentListObserver submits each list and performs any pending restore scroll.
        classifiedViewModel.getAlbums(mediaType).observe(getViewLifecycleOwner(), new AlbumFragmentListObserver(this));

        // After recreation, marks a restore and keeps the saved position. A missing key gives 0.
        if (savedInstanceState != null) {
            restoring = true;
            restoredPosition = savedInstanceState.getInt("firstVisibleItem");
        }
    }

    /**
     * These lifecycle overrides only call through to super.
     */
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // State can be saved before any view was created, when layoutManager is still null. In
        // that case nothing is written.
        if (layoutManager != null) {
            outState.putInt("firstVisibleItem", layoutManager.findFirstVisibleItemPosition());
        }
    }
}
