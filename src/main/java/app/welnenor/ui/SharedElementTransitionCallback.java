/*
 * Adjusts DetailFragment's shared-element transition. While it runs, the toolbar, bottom bar and
 * banner are hidden, and they are shown again at its end when the returning flag is set. After the
 * first mapping call, each mapping points the transition at the view on the current page, so the
 * animation lands on what is on screen.
 */
package app.welnenor.ui;

import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewCompat;
import android.view.View;

import app.gallery.adapter.MediaViewHolder;

import java.util.List;
import java.util.Map;

public class SharedElementTransitionCallback extends SharedElementCallback{
    
    public final DetailFragment owner;

    public SharedElementTransitionCallback(DetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (DetailFragment.isReturningResult(owner)) {
            View view = null;
            if (DetailFragment.getCurrentHolder(owner) instanceof MediaViewHolder) {
                view = ((MediaViewHolder) DetailFragment.getCurrentHolder(owner)).getThumbView();
            }
            // Prefers the holder's thumbnail, and falls back to the page's current view when the
            // holder is not a MediaViewHolder or has no thumbnail.
            if (view == null) {
                view = DetailFragment.getCurrentView(owner);
            }

            if (view != null) {
                String imgTransitionName = ViewCompat.getTransitionName(view);
                if (imgTransitionName != null) {
                    // The default mapping is replaced by a single entry keyed by the view's
                    // transition name. A view without a transition name leaves the mapping
                    // untouched.
                    names.clear();
                    sharedElements.clear();
                    names.add(imgTransitionName);
                    sharedElements.put(imgTransitionName, view);
                }
            }
        } else {
            // The first mapping call keeps the default names and views and only sets the flag.
            // Because it comes before onSharedElementEnd, the bars are restored at the end of this
            // transition too.
            DetailFragment.setReturningResult(owner, true);
        }
        
    }
    
    @Override
    public void onSharedElementStart(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        DetailFragment.getToolbar(owner).setVisibility(View.INVISIBLE);
        DetailFragment.getBottomBar(owner).setVisibility(View.INVISIBLE);
        DetailFragment.getBannerContainer(owner).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
        if (DetailFragment.isReturningResult(owner)) {
            DetailFragment.getToolbar(owner).setVisibility(View.VISIBLE);
            DetailFragment.getBottomBar(owner).setVisibility(View.VISIBLE);
            DetailFragment.getBannerContainer(owner).setVisibility(View.VISIBLE);
        }
    }
    
}
