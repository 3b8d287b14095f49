/*
 * Links PlayListAdapter row events to PlaylistDialog by editing the dialog's fields directly,
 * telling the host first and then updating rows.
 */
package app.equalizer.ui;

import android.view.View;

import app.video.adapter.PlayListAdapter;
import app.resource2.StringResources;

public class PlaylistItemListener implements PlayListAdapter.PlayListListener {
    public final PlaylistDialog dialog;

    public PlaylistItemListener(PlaylistDialog fragment) {
        this.dialog = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicking the row that is already selected does nothing.
        if (position == dialog.position) return;
        dialog.position = position;
        ((PlaylistDialog.PlaylistListener) dialog.activity).onItemSelected(dialog.position);
        dialog.adapter.notifyDataSetChanged();
        dialog.dismiss();
    }

    @Override
    public void onRemoveClick(View view, int position) {
        ((PlaylistDialog.PlaylistListener) dialog.activity).onItemRemoved(position);
        // If the selection was the last row, it moves up: with 5 rows and row 4 selected and
        // removed, a count of 4 gives 3.
        if (dialog.position == position) {
            dialog.adapter.notifyItemRemoved(position);
            if (dialog.position == dialog.adapter.getItemCount()) {
                dialog.position--;
            }
            dialog.adapter.setSelectedPosition(dialog.position);
            dialog.adapter.notifyItemChanged(dialog.position);
        } else if (dialog.position > position) {
            dialog.position--;
            dialog.adapter.notifyItemRemoved(position);
        } else {
            dialog.adapter.notifyItemRemoved(position);
        }

        dialog.playlistTitle.setText(String.format(dialog.getString(StringResources.play_list), dialog.adapter.getItemCount()));
    }
}
