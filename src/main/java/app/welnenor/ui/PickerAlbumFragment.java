/*
 * Shows albums in a grid for picking. onAttach builds the adapter and, if the host activity
 * implements ItemClickListener, sets the activity as its listener. onViewCreated binds the toolbar
 * and grid, and onStart subscribes to the view model's album flow for the media type given in the
 * arguments, feeding AlbumListObserver. onStop clears that subscription. Because the adapter is
 * created in onAttach, it already exists when the view and the subscription need it.
 */
package app.welnenor.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.gallery.core.GalleryIds;
import app.media.gallery.core.GalleryLayouts;
import app.gallery.adapter.AlbumAdapter;
import app.gallery.adapter.ItemClickListener;

import com.fenvaro.lib.welnenor.viewmodels.ClassifiedViewModel;

import io.reactivex.disposables.CompositeDisposable;

public class PickerAlbumFragment extends Fragment {

    /**
     * Holds the album subscription. It is cleared rather than disposed in onStop, so the next
     * onStart can add a fresh one to it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    public AlbumAdapter adapter;
    public RecyclerView recyclerView;
    public Toolbar toolbar;

    /**
     * Static accessor that AlbumListObserver uses to reach the adapter.
     */
    public static AlbumAdapter getAdapter(PickerAlbumFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        adapter = new AlbumAdapter(context, new AlbumDiffCallback(this), 1);
        FragmentActivity activity = getActivity();
        // If the activity is not an ItemClickListener, no listener is set on the adapter.
        if (activity instanceof ItemClickListener) {
            adapter.setListener((ItemClickListener) activity);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so layout params from the container are not
        // applied to its root.
        return inflater.inflate(GalleryLayouts.welnenor_fragment_picker, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        ClassifiedViewModel model = ViewModelProviders.of(this).get(ClassifiedViewModel.class);
        Bundle arguments = getArguments();
        // Missing arguments or a missing key give media type 0.
        int mediaType = 0;
        if (arguments != null) {
            mediaType = getArguments().getInt("key-media-type", 0);
        }
        // The same media type sets the adapter's span count and selects the album flow.
        adapter.setSpanCount(mediaType);
        // Each onStart adds a new subscription, and onStop clears it, so only one stays active
        // across start/stop cycles.
        disposables.add(model.getAlbumsFlow(mediaType).subscribe(new AlbumListObserver(this)));
    }

    @Override
    public void onStop() {
        super.onStop();
        disposables.clear();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        toolbar = view.findViewById(GalleryIds.welnenor_picker_album_toolbar);
        recyclerView = view.findViewById(GalleryIds.welnenor_picker_album_recyclerView);
        // The toolbar's navigation icon finishes the host activity through
        // ToolbarBackClickListener.
        toolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        // The 2 passed to the constructor is replaced at once by the adapter's column count.
        gridLayoutManager.setSpanCount(adapter.getColumnCount());
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }
}
