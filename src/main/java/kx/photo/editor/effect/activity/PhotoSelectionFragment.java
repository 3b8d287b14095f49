/*
 * Builds its list from files on disk each time load runs. pictures and the ListView rows stay in
 * the same order, so checked row positions index into pictures. The home screen adds this fragment
 * and calls handleActionItem from its action mode. After deleting, the fragment reloads and asks
 * HomeActivity to refresh its preview. The static listPictures also feeds that preview through
 * latestPicture.
 */
package kx.photo.editor.effect.activity;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.grid.edit.CameraFolder;

/**
 * The pictures this app saved in the camera folder, newest first, selectable; the home screen's
 * action mode deletes the selected ones.
 */
public class PhotoSelectionFragment extends Fragment {

    public ListView listView;
    /**
     * Same order as the adapter rows, which handleActionItem relies on to match a checked position
     * to its file.
     */
    public final List<File> pictures = new ArrayList<>();

    /** The app's pictures in the camera folder, newest first. */
    public static List<File> listPictures() {
        // listFiles returns null when the folder is missing or unreadable; that case yields an
        // empty list.
        File[] files = new File(CameraFolder.getCameraPath()).listFiles();
        List<File> result = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Only files with the prefix are kept; other files and subfolders are skipped.
                if (file.isFile() && file.getName().startsWith("ACMEPIX_")) {
                    result.add(file);
                }
            }
        }
        // Newest first by last-modified time: files from times 100 and 200 come out as 200, then
        // 100. The sort is stable, so equal times keep directory order.
        Collections.sort(result, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        return result;
    }

    public static File latestPicture() {
        List<File> files = listPictures();
        // null when there are no pictures, a case refresh checks for.
        return files.isEmpty() ? null : files.get(0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new ListView(inflater.getContext());
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Reads the theme's window background and recycles the array once the drawable is taken.
        TypedArray background = inflater.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        listView.setBackground(background.getDrawable(0)); // drawn over the home screen
        background.recycle();
        load();
        return listView;
    }

    public void load() {
        pictures.clear();
        pictures.addAll(listPictures());
        List<String> names = new ArrayList<>();
        for (File file : pictures) {
            names.add(file.getName());
        }
        // Cleared before the new adapter so old checks don't land on rows that now hold other
        // files.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                android.R.layout.simple_list_item_multiple_choice, names));
    }

    /** Deletes the selected pictures and their media-store rows. */
    public void handleActionItem() {
        // Positions never checked read as false from the sparse array.
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < pictures.size(); i++) {
            if (checked.get(i)) {
                File file = pictures.get(i);
                // The row delete below runs whether or not the file delete worked.
                file.delete();
                try {
                    getContext().getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.ImageColumns.DATA + " = ?", new String[]{file.getAbsolutePath()});
                } catch (SecurityException e) {
                    // The media store refuses rows it has none of, or that are not this app's.
                    e.printStackTrace();
                }
            }
        }
        // The list is reloaded before the home screen refreshes, so both show the pictures left
        // after deleting.
        load();
        ((HomeActivity) getActivity()).refresh();
    }
}
