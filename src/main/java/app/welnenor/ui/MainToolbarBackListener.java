package app.welnenor.ui;

import android.view.View;

/**
 * Hands the toolbar's back click to the activity's back handling. The host must still be attached.
 */
public class MainToolbarBackListener implements View.OnClickListener {
    private final MainFragment host;

    public MainToolbarBackListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().onBackPressed();
    }
}
