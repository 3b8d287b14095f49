/*
 * Sends a back-view click to the host activity's onBackPressed, as the system back key would.
 */
package app.welnenor.ui;

import android.view.View;

public class HeaderBackListener implements View.OnClickListener {
    private final MainFragment host;

    public HeaderBackListener(MainFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().onBackPressed();
    }
}
