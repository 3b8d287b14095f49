/*
 * A full-width search dialog pinned to the top of the screen that collects a query and hands it to
 * a SearchListener. onCreateView builds the view, creates a SearchPresenter, attaches this dialog
 * to it as its SearchView and registers the click, key and pre-draw listeners. The first pre-draw
 * pass starts the presenter's enter animation. The back key, the back arrow and a tap outside all
 * go through dismissSearch, which hides the keyboard and starts the exit animation. The activity
 * reference is held only between onAttach and onDetach, and every keyboard call uses it.
 */
package app.video.list;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;

import app.resource2.LayoutIds;
import app.resource2.StyleIds;
import app.resource2.ViewIds;
import app.video.base.ui.presenter.SearchPresenter;
import app.video.base.util.KeyboardUtils;

public class SearchDialog extends DialogFragment implements View.OnClickListener, SearchPresenter.SearchView, DialogInterface.OnKeyListener, ViewTreeObserver.OnPreDrawListener {
    public static final String TAG = "ia";
    public AppCompatEditText searchEdit;
    public AppCompatImageView searchButton;
    public View rootView;
    /**
     * Optional; submitSearch skips it when null but still closes the search.
     */
    public SearchListener listener;
    /**
     * Set in onAttach and cleared in onDetach, so keyboard calls made outside that span receive
     * null.
     */
    public Activity activity;
    public SearchPresenter presenter;

    public SearchDialog() {
    }

    /**
     * The arguments bundle is empty but attached, so the fragment has arguments from creation.
     */
    public static SearchDialog newInstance() {
        SearchDialog dialog = new SearchDialog();
        Bundle bundle = new Bundle();
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Sets the listener to be called when a search is submitted
     *
     * @param listener The listener to be called when a search is submitted
     */
    public void setOnSearchListener(SearchListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearAndDismiss() {
        // Clears the field first, then dismisses; this is one of the SearchView methods the
        // presenter can call.
        searchEdit.setText("");
        dismiss();
    }

    @Override
    public void showKeyboard() {
        // Skipped while the dialog is not visible, for example before it is shown or after it is
        // dismissed.
        if (isVisible()) {
            KeyboardUtils.showKeyboard(activity, searchEdit);
        }
    }

    public final void dismissSearch() {
        // Hides the keyboard first, then gives the search button and root view to the presenter
        // for the exit animation; this method never calls dismiss itself.
        KeyboardUtils.hideKeyboard(activity, searchEdit);
        presenter.startExitAnimation(searchButton, rootView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host context is not an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onClick(View v) {
        // The back arrow and the area outside the search bar both close the search; the search
        // icon submits.
        if (v.getId() == ViewIds.iv_back || v.getId() == ViewIds.view_outside) {
            dismissSearch();
        } else if (v.getId() == ViewIds.iv_search) {
            submitSearch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_FRAME drops the default dialog frame, so the layout and theme control the whole
        // look.
        setStyle(DialogFragment.STYLE_NO_FRAME, StyleIds.AppTheme_SearchDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutIds.fragment_search, container, false);
        View viewOutside = rootView.findViewById(ViewIds.view_outside);
        AppCompatImageView backButton = rootView.findViewById(ViewIds.iv_back);
        searchButton = rootView.findViewById(ViewIds.iv_search);
        searchEdit = rootView.findViewById(ViewIds.et_search);
        presenter = new SearchPresenter();
        // The presenter is created and given this view before any listener below can call into it.
        presenter.attachView(this);

        getDialog().setOnKeyListener(this);
        // Registered here so the enter animation starts just before the first frame, once the
        // button and root view have been laid out and have sizes.
        searchButton.getViewTreeObserver().addOnPreDrawListener(this);
        viewOutside.setOnClickListener(this);
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Back acts on release and Enter on press, so one key press triggers its action once
        // rather than on both down and up.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            dismissSearch();
        } else if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
            submitSearch();
        }
        // Returns false, leaving the event unconsumed for the dialog's own key handling.
        return false;
    }

    @Override
    public boolean onPreDraw() {
        //remove first to avoid cyclic calls
        searchButton.getViewTreeObserver().removeOnPreDrawListener(this);
        presenter.startEnterAnimation(searchButton, rootView);
        // Returning true lets the current frame go on to draw.
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        if (window != null) {
            double displayWidth = getResources().getDisplayMetrics().widthPixels;
            // The width is 98% of the screen, truncated: a 1080 px display gives 1058.4, stored as
            // 1058 px.
            int dialogWidth = (int) (displayWidth * 0.98);
            int dialogHeight = ViewGroup.LayoutParams.MATCH_PARENT;

            window.setLayout(dialogWidth, dialogHeight);
            window.setGravity(Gravity.TOP);
            // All three window settings are skipped when the dialog has no window.
            window.setWindowAnimations(StyleIds.AppTheme_SearchDialog_Animation);
        }
    }

    public final void submitSearch() {
        String text = searchEdit.getText().toString();
        // An empty query does nothing and the dialog stays open; whitespace-only text is not
        // empty, so it is submitted.
        if (!TextUtils.isEmpty(text)) {
            if (listener != null) {
                listener.onSearch(text);
            }
            dismissSearch();
        }
    }

    public interface SearchListener {
        void onSearch(String searchText);
    }
}
