/*
 * A Room invalidation observer. Whenever a watched table changes, it calls
 * LocalViewModel.reloadDateMedia on the held view model.
 */
package app.gallery.viewmodel;

import android.arch.persistence.room.InvalidationTracker;

import android.support.annotation.NonNull;

import com.fenvaro.lib.welnenor.viewmodels.LocalViewModel;

import java.util.Set;

public class LocalVideosObserver extends InvalidationTracker.Observer {
    public final LocalViewModel viewModel;

    public LocalVideosObserver(LocalViewModel viewModel,
                               String[] tables) {
        super(tables);
        this.viewModel = viewModel;
    }

    @Override
    public void onInvalidated(@NonNull Set<String> tables) {
        // The changed-table set is not read, so each invalidation of any watched table leads to
        // the same reloadDateMedia call with null.
        LocalViewModel.reloadDateMedia(viewModel, null);
    }
}
