package app.welnenor.core;

import android.arch.lifecycle.LifecycleOwner;

import android.support.annotation.UiThread;

import app.gallery.data.DataRepository;

import com.fenvaro.lib.welnenor.datas.bean.MediaItem;

import java.util.List;

/**
 * Forwards selection actions to the attached ItemSelectionState. Every method does nothing on a
 * missing view or a null item list. getItems then returns null and isEditMode returns false, so
 * calls before setView are no-ops.
 */
public class MediaPresenter {

    public ItemSelectionState view;

    public MediaSelectionListener listener;

    public interface ItemSelectionState {
        boolean isSelectMode();

        List<MediaItem> getSelectedItems();

        /**
         * Turns edit mode on or off.
         */
        void setSelectMode(boolean active);

        /**
         * Sets the listener for UI updates.
         */
        void observeSelection(ItemClickListener listener);

        /**
         * Registers the presenter's listener.
         */
        void setCountListener(MediaSelectionListener listener);

        /** Selects the item at a position (drag select). */
        void selectAt(int position);

        /** Selects or deselects the positions from begin to end (drag select). */
        void selectRange(int begin, int end, boolean selected);

        void onItemSelectionChanged(int position);
    }

    public MediaPresenter(MediaSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor's listener is registered on each new non-null view. Passing null only clears
     * the reference.
     */
    public void setAdapter(ItemSelectionState view) {
        this.view = view;
        if (this.view != null) this.view.setCountListener(listener);
    }

    public void removeSelected() {
        if (view != null) {
            List<MediaItem> items = view.getSelectedItems();
            if (items != null)
                DataRepository.getInstance().deleteItemList(items);
        }
    }

    public List<MediaItem> getSelectedItems() {
        if (view != null) {
            return view.getSelectedItems();
        }

        return null;
    }

    public void moveSelectedToPrivate() {
        if (view != null) {
            List<MediaItem> items = view.getSelectedItems();
            if (items != null)
                DataRepository.getInstance().updateItemList(items);
        }
    }

    public boolean isSelectMode() {
        if (view != null)
            return view.isSelectMode();

        return false;
    }

    public void recoverSelected() {
        if (view != null) {
            List<MediaItem> items = view.getSelectedItems();
            if (items != null)
                DataRepository.getInstance().insertItems(items);
        }
    }

    public void setSelectionMode(boolean edit) {
        if (view != null)
            view.setSelectMode(edit);
    }

    /** Drops the selection: the view leaves select mode, which clears its selected items. */
    public void clearSelection() {
        if (view != null)
            view.setSelectMode(false);
    }

    public void selectAll(ItemClickListener listener) {
        if (view != null)
            view.observeSelection(listener);
    }

    /**
     * Flags are set before keepItemList runs, so the repository sees the new favorite state.
     * Items that were favorites already stay favorites. An empty list still reaches
     * keepItemList.
     */
    public void addSelectedToFavorites() {
        if (view != null) {
            List<MediaItem> items = view.getSelectedItems();
            if (items != null) {
                for (MediaItem item : items)
                    item.setFavorite(true);
                DataRepository.getInstance().keepItemList(items);
            }
        }
    }

    public interface MediaSelectionListener {
        void onSelectionCountChanged(int oldDimension, int newDimension);
    }

    public interface SelectionGroupProvider {
        /**
         * Returns the view for a MediaPresenter.
         */
        ItemSelectionState getSelectionState();
    }

    public interface ItemClickListener extends LifecycleOwner {
        @UiThread
        void onSelectionChanged();
    }
}
