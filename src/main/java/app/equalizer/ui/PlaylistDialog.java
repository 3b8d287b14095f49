/*
 * A dialog fragment that lists the videos passed through newInstance's arguments in a RecyclerView
 * and marks the one at position. onCreate unpacks the list, position and fullscreen flag. onStart
 * sizes and places the window from them. onViewCreated builds the PlayListAdapter and hands its
 * events to a PlaylistItemListener, which changes position, the adapter and the title directly and
 * calls the host's PlaylistListener.
 */
package app.equalizer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import app.resource2.DimenRes;
import app.resource2.LayoutIds;
import app.resource2.StringResources;
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import app.video.adapter.PlayListAdapter;

import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;

public class PlaylistDialog extends AppCompatDialogFragment {
    public static final String TAG = "l";
    /**
     * Created in onViewCreated only when videoList is non-null, and read and updated by
     * PlaylistItemListener.
     */
    public PlayListAdapter adapter;
    public ArrayList<VideoEntity> videoList;
    /**
     * Index of the marked item; -1 when no position came with the arguments, which leaves nothing
     * selected.
     */
    public int position;
    public boolean fullscreen;
    /**
     * Set in onAttach and cleared in onDetach; PlaylistItemListener casts it to PlaylistListener
     * on each event.
     */
    public Activity activity;
    /**
     * Kept as a field so that PlaylistItemListener can rewrite the count after a removal.
     */
    public AppCompatTextView playlistTitle;

    public static PlaylistDialog newInstance(ArrayList<VideoEntity> videoList, int position, boolean fullscreen) {
        final PlaylistDialog f = new PlaylistDialog();
        final Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("video_list", videoList);
        bundle.putInt("position", position);
        bundle.putBoolean("is_fullscreen", fullscreen);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            videoList = getArguments().getParcelableArrayList("video_list");
            // A missing position defaults to -1.
            position = getArguments().getInt("position", -1);
            fullscreen = getArguments().getBoolean("is_fullscreen", false);
        }
        // This must run in onCreate, before the dialog exists, for the chosen theme to apply.
        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, fullscreen ?
                StyleIds.AppTheme_Video_Dialog_FullScreen : StyleIds.AppTheme_Video_Dialog_Normal);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A touch outside the window cancels the dialog. On LOLLIPOP and later the window lays out
        // under the system bars in sticky immersive mode, and on P and later it extends into the
        // cutout.
        getDialog().setCanceledOnTouchOutside(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    final WindowManager.LayoutParams params = window.getAttributes();
                    params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                    window.setAttributes(params);
                }
            }
        }
        return inflater.inflate(LayoutIds.layout_dialog_playlist, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // With a dim amount of zero, whatever is behind the dialog stays undimmed.
            params.dimAmount = 0.0f;
            final DisplayMetrics metrics = getResources().getDisplayMetrics();
            if (!fullscreen) {
                window.setGravity(Gravity.TOP);
                // A short list gets a window one row taller than its item count: 2 items with a 56
                // px item height give 168 px. A null list, or one with more than 3 items, gets
                // half the screen height.
                if (videoList != null && videoList.size() <= 3) {
                    final int itemHeight = getResources().getDimensionPixelSize(DimenRes.playlist_item_height);
                    window.setLayout(metrics.widthPixels, itemHeight * (videoList.size() + 1));
                } else {
                    window.setLayout(metrics.widthPixels, (int) (metrics.heightPixels * 0.5));
                }
            } else {
                // Fullscreen docks the window at the end side, at 55% of the width and full
                // height.
                window.setGravity(Gravity.END);
                window.setLayout((int) (metrics.widthPixels * 0.55), metrics.heightPixels);
            }
            window.setAttributes(params);
            // The transparent background leaves only the inflated layout visible.
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        playlistTitle = view.findViewById(ViewIds.tv_playlist);
        final RecyclerView recyclerView = view.findViewById(ViewIds.rv_play_list);
        // Fixed size tells RecyclerView that its own size does not depend on the adapter contents.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        if (videoList != null) {
            // The title is formatted with the list size as its argument.
            playlistTitle.setText(String.format(getString(StringResources.play_list), videoList.size()));
            adapter = new PlayListAdapter(requireActivity(), videoList);
            recyclerView.setAdapter(adapter);
            // A negative position leaves the adapter with no selected row.
            if (position >= 0) {
                adapter.setSelectedPosition(position);
            }
            adapter.setListener(new PlaylistItemListener(this));
        }
    }

    /**
     * Needs the adapter, so it may only be called after onViewCreated has run with a non-null
     * list; every row is redrawn so the old mark is cleared.
     */
    public void setPosition(int position) {
        this.position = position;
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Callback interface that all activities using this fragment must implement.
     */
    public interface PlaylistListener {
        /**
         * Positions are adapter indexes at the time of the click.
         */
        void onItemSelected(int position);

        void onItemRemoved(int position);
    }
}
