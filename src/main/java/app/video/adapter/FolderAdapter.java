/*
 * Binds folders, each carrying its videos, to RecyclerView rows in a list or grid layout, and
 * supports a multi-select mode. An AsyncListDiffer holds the current list and diffs each new one
 * with FolderDiffCallback, whose Bundle payloads let the partial onBindViewHolder redraw just the
 * title, cover, count or new badge. Selection lives in two structures kept in step: checkedStates,
 * read at bind time, and selectedFolders, copied out by getSelectedFolders. Entering selection
 * mode seeds checkedStates from whatever list is current at that moment. Row clicks, long clicks
 * and the more button go to a FolderClickListener with the row's layout position.
 */
package app.video.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.LongSparseArray;
import android.support.v7.recyclerview.extensions.AsyncListDiffer;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.resource2.ColorRes;
import app.resource2.LayoutIds;
import app.resource2.StringRes;
import app.resource2.ViewIds;
import app.video.player.util.ImageLoader;
import app.video.player.util.VideoUtils;
import com.fenvaro.video.mediadiscoverer.data.entity.FolderWithVideoEntity;
import com.fenvaro.video.mediadiscoverer.data.entity.VideoEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FolderAdapter extends RecyclerView.Adapter {
    /**
     * These two values are what getItemViewType returns and what onCreateViewHolder tests to pick
     * a layout.
     */
    public final int viewTypeList = 0;
    public final int viewTypeGrid = 1;
    /**
     * Kept on the adapter, not per holder, so a tap on a different row within 300 ms of the last
     * accepted one is dropped too.
     */
    public long lastClickTime = 0;
    /**
     * The differ owns the list, and getItem and getItemCount read from it. Positions therefore
     * follow the last list the differ has applied, which can lag behind one just submitted while
     * its diff is still running.
     */
    public AsyncListDiffer<FolderWithVideoEntity> differ;
    public Context context;
    public FolderClickListener listener;
    public boolean listMode;
    public boolean selectionMode;
    /**
     * Keyed by folder id. selectedFolders holds the matching entities.
     */
    public LongSparseArray<Boolean> checkedStates;
    /**
     * Stays null until selection mode is first switched on; selectAll and toggleSelection only
     * reach it once that has happened.
     */
    public Set<FolderWithVideoEntity> selectedFolders;

    public FolderAdapter(Context context, boolean listMode) {
        this.context = context;
        this.checkedStates = new LongSparseArray<>();
        this.listMode = listMode;
        // Passing this adapter lets the differ post its insert, remove, move and change
        // notifications straight to it.
        differ = new AsyncListDiffer<>(this, new FolderDiffCallback(this));
    }

    public void submitList(List<FolderWithVideoEntity> folders){
        // The diff runs off the main thread, so the rows change later, when the differ applies the
        // result.
        differ.submitList(folders);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        if (selectionMode) {
            if (selectedFolders == null)
                selectedFolders = new HashSet<>();
            else selectedFolders.clear();
            for (int i = 0; i < differ.getCurrentList().size(); i++) {
                // Every current folder gets an entry. selectAll and toggleSelection do nothing
                // while checkedStates is empty, so an empty folder list leaves selection inert.
                checkedStates.put(getItem(i).getFolder().getFolderId(), false);
            }
        } else {
            if (selectedFolders != null) selectedFolders.clear();
            if (checkedStates != null) {
                checkedStates.clear();
            }
        }
        // Rebinds every row so each one shows or hides the shadow, checkbox, more button and new
        // badge for the new mode.
        notifyItemRangeChanged(0, getItemCount());
    }

    public void setListMode(boolean listMode) {
        this.listMode = listMode;
        notifyItemRangeChanged(0, getItemCount());
    }

    public void selectAll(boolean isSelect) {
        if (selectionMode && checkedStates.size() != 0) {
            // Walks every current folder.
            for (int i = 0; i < getItemCount(); i++) {
                checkedStates.put(getItem(i).getFolder().getFolderId(), isSelect);
                // Because this is a set and getItem returns the same list entity each time,
                // calling selectAll(true) twice leaves one copy of each folder.
                if (isSelect) selectedFolders.add(getItem(i));
            }
            // Clearing after the loop also drops folders that were selected but have since left
            // the list.
            if (!isSelect) selectedFolders.clear();
            notifyItemRangeChanged(0, getItemCount());
        }
    }

    public void toggleSelection(int position) {
        if (selectionMode && checkedStates.size() != 0) {
            // A folder with no entry reads as unchecked.
            boolean isChecked = checkedStates.get(getItem(position).getFolder().getFolderId(), false);
            // For example, an unchecked folder with id 5 becomes true here, is added to
            // selectedFolders, and only its row is rebound.
            checkedStates.put(getItem(position).getFolder().getFolderId(), !isChecked);
            if (!isChecked) selectedFolders.add(getItem(position));
            else selectedFolders.remove(getItem(position));
            notifyItemChanged(position);
        }
    }

    public void setListener(FolderClickListener listener) {
        this.listener = listener;
    }

    public List<FolderWithVideoEntity> getSelectedFolders() {
        if (selectedFolders != null)
            return new ArrayList<>(selectedFolders);
        else return new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view;
        // Both layouts must hold every view id that FolderViewHolder looks up, since the same
        // holder class serves both.
        if (i == viewTypeList)
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_folder_list, viewGroup, false);
        else
            view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_folder_grid, viewGroup, false);
        return new FolderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof FolderViewHolder) {
            FolderWithVideoEntity folderEntity = getItem(position);
            if (folderEntity != null) {
                FolderViewHolder folderViewHolder = (FolderViewHolder) viewHolder;
                folderViewHolder.titleText.setText(folderEntity.getFolder().getFolderName());
                int vNum = folderEntity.getFolder().getVideoCount();
                folderViewHolder.numText.setText(context.getResources().getQuantityString(StringRes.video_num, vNum, vNum));
                folderViewHolder.moreButton.getDrawable().setColorFilter(ContextCompat.getColor(context, ColorRes.textColorSecondary), PorterDuff.Mode.SRC_IN);
                ImageLoader.loadImage(folderEntity.getFolder().getThumbnailPath(), folderViewHolder.cover);
                // The badge shows if any video is new and selection mode is off; otherwise it is
                // hidden. With an empty video list the loop never runs and the badge's visibility
                // is left as the recycled view had it.
                for (VideoEntity videoEntity : folderEntity.getVideos()) {
                    if (VideoUtils.isNewVideo(videoEntity) && !selectionMode) {
                        folderViewHolder.newBadge.setVisibility(View.VISIBLE);
                        break;
                    } else {
                        folderViewHolder.newBadge.setVisibility(View.GONE);
                    }
                }
                if (selectionMode)
                    folderViewHolder.moreButton.setVisibility(View.INVISIBLE);
                else folderViewHolder.moreButton.setVisibility(View.VISIBLE);
                // The shadow layer exists only in selection mode; its colour below marks whether
                // the row is checked.
                folderViewHolder.shadowLayout.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
                // Looked up by folder id, and false when the folder has no entry.
                boolean checked = checkedStates.get(folderEntity.getFolder().getFolderId(), false);
                // Checked rows get a partly transparent tint, and 0 clears it.
                folderViewHolder.shadowLayout.setBackgroundColor(checked ? 0x33212121 : 0);
                folderViewHolder.checkBox.setChecked(checked);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position, @NonNull List payloads) {
        // An empty list means a full bind. Otherwise every payload is read, and each is
        // expected to be a Bundle from FolderDiffCallback.
        if (payloads.isEmpty()) {
            onBindViewHolder(viewHolder, position);
        } else {
            for (Object payload : payloads) {
            // Several payloads can arrive for one bind when changes pile up before a layout pass;
            // each is applied in turn.
            Bundle bundle = (Bundle) payload;
            FolderWithVideoEntity folder = getItem(position);
            for (String key : bundle.keySet()) {
                switch (key) {
                    // Sent for both a name change and a path change; only the name is shown.
                    case "folder_title":
                        ((FolderViewHolder) viewHolder).titleText.setText(folder.getFolder().getFolderName());
                        break;
                    case "folder_thumb":
                        ImageLoader.loadImage(folder.getFolder().getThumbnailPath(), ((FolderViewHolder) viewHolder).cover);
                        break;
                    // A new count can go with new or removed videos, so the new badge is worked
                    // out again here in the same way as in the full bind.
                    case "video_count":
                        int vNum = folder.getFolder().getVideoCount();
                        ((FolderViewHolder) viewHolder).numText.setText(context.getResources().getQuantityString(StringRes.video_num, vNum, vNum));
                        for (VideoEntity videoEntity : folder.getVideos()) {
                            if (VideoUtils.isNewVideo(videoEntity) && !selectionMode) {
                                ((FolderViewHolder) viewHolder).newBadge.setVisibility(View.VISIBLE);
                                break;
                            } else {
                                ((FolderViewHolder) viewHolder).newBadge.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case "video_change":
                        ((FolderViewHolder) viewHolder).newBadge.setVisibility(bundle.getBoolean("video_change", false) && !selectionMode ? View.VISIBLE : View.GONE);
                        break;
                    default:
                        // Any key not listed above falls back to a full bind of the row.
                        onBindViewHolder(viewHolder, position);
                        break;
                }
            }
            }
        }
    }

    public FolderWithVideoEntity getItem(int position) {
        // An out-of-range position throws, as with any List lookup.
        return differ.getCurrentList().get(position);
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // The mode applies to every row at once; the position is not used.
        if (listMode) return viewTypeList;
        else return viewTypeGrid;
    }

    public interface FolderClickListener {
        void onItemClick(View view, int position);

        boolean onItemLongClick(View view, int position);

        void onMoreClick(View view, int position);
    }

    /**
     * An inner class, so it reaches the adapter's listener and lastClickTime directly.
     */
    class FolderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public AppCompatImageView cover, moreButton, newBadge;
        public TextView numText, titleText;
        public RelativeLayout shadowLayout;
        public AppCompatCheckBox checkBox;

        public FolderViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(ViewIds.iv_cover);
            moreButton = itemView.findViewById(ViewIds.iv_more);
            newBadge = itemView.findViewById(ViewIds.iv_new);
            numText = itemView.findViewById(ViewIds.tv_num);
            titleText = itemView.findViewById(ViewIds.tv_title);
            shadowLayout = itemView.findViewById(ViewIds.rl_shadow);
            checkBox = itemView.findViewById(ViewIds.cb_select);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            // The more button gets its own listener, so its taps are handled by this holder and
            // told apart from row taps by view id.
            moreButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                if (v.getId() == ViewIds.iv_more) {
                    // Unlike row taps, more-button taps are not debounced.
                    listener.onMoreClick(v, getLayoutPosition());
                } else {
                    // ignore repeated clicks within 300 ms
                    if (System.currentTimeMillis() - lastClickTime < 300) {
                        return;
                    }
                    lastClickTime = System.currentTimeMillis();
                    listener.onItemClick(v, getLayoutPosition());
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                // The listener's return value decides whether the long press is consumed.
                return listener.onItemLongClick(v, getLayoutPosition());
            }
            return false;
        }
    }
}
