package app.welnenor.core;

import a.a.b.n;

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
        boolean isSelectionActive();

        List<MediaItem> getItems();

        /**
         * Turns edit mode on or off.
         */
        void setEditMode(boolean active);

        /**
         * Sets the listener for UI updates.
         */
        void setActionListener(ItemClickListener listener);

        /**
         * Registers the presenter's listener.
         */
        void setDimensionListener(MediaSelectionListener listener);
    }

    public MediaPresenter(MediaSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * The constructor's listener is registered on each new non-null view. Passing null only clears
     * the reference.
     */
    public void setView(ItemSelectionState view) {
        this.view = view;
        if (this.view != null) this.view.setDimensionListener(listener);
    }

    public void addItems() {
        if (view != null) {
            List<MediaItem> items = view.getItems();
            if (items != null)
                DataRepository.getInstance().deleteItemList(items);
        }
    }

    public List<MediaItem> getItems() {
        if (view != null) {
            return view.getItems();
        }

        return null;
    }

    public void removeItems() {
        if (view != null) {
            List<MediaItem> items = view.getItems();
            if (items != null)
                DataRepository.getInstance().updateItemList(items);
        }
    }

    public boolean isEditMode() {
        if (view != null)
            return view.isSelectionActive();

        return false;
    }

    public void deleteItems() {
        if (view != null) {
            List<MediaItem> items = view.getItems();
            if (items != null)
                DataRepository.getInstance().insertItems(items);
        }
    }

    public void setEditMode(boolean edit) {
        if (view != null)
            view.setEditMode(edit);
    }

    public void setActionListener(ItemClickListener listener) {
        if (view != null)
            view.setActionListener(listener);
    }

    /**
     * Flags are flipped before keepItemList runs, so the repository sees the new hidden state.
     * Calling this twice restores the original flags. An empty list still reaches keepItemList.
     */
    public void toggleSelection() {
        if (view != null) {
            List<MediaItem> items = view.getItems();
            if (items != null) {
                for (MediaItem item : items)
                    item.setHidden(!item.isHidden());
                DataRepository.getInstance().keepItemList(items);
            }
        }
    }

    public interface MediaSelectionListener {
        void onDimensionChanged(int oldDimension, int newDimension);
    }

    public interface SelectionGroupProvider {
        /**
         * Returns the view for a MediaPresenter.
         */
        ItemSelectionState getHost();
    }

    public interface ItemClickListener extends n {
        @UiThread
        void onUiUpdate();
    }
}
