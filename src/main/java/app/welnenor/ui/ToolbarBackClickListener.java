/*
 * Picker toolbar navigation handler: it finishes the whole host activity rather than popping a
 * fragment, which closes the album picker.
 */
package app.welnenor.ui;

import android.view.View;

public class ToolbarBackClickListener implements View.OnClickListener {
    public final PickerAlbumFragment fragment;

    public ToolbarBackClickListener(PickerAlbumFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}
