/*
 * Back button on the detail toolbar; it forwards the click to the host activity's back handling,
 * as if the system back key were pressed.
 */
package app.welnenor.ui;

import android.view.View;

public class DetailBackClickListener implements View.OnClickListener {
    public final DetailFragment presenter;

    public DetailBackClickListener(DetailFragment presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.getActivity().onBackPressed();
    }
}
