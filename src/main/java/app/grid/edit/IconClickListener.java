/*
 * Reports the tapped layout index to the fragment's listener and then moves the selected highlight
 * from the adapter's previous view to the tapped one.
 */
package app.grid.edit;

import android.view.View;

public class IconClickListener implements View.OnClickListener {

    public final int index;
    public final GridLayoutFragment.LayoutPagerAdapter adapter;

    public IconClickListener(GridLayoutFragment.LayoutPagerAdapter adapter, int index){
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // With no listener, a tap neither reports anything nor changes the highlight.
        if (GridLayoutFragment.getListener(this.adapter.getFragment()) != null) {

            GridLayoutFragment.getListener(adapter.getFragment()).onLayoutSelected(this.index);

            if (adapter.getSelectedView() != null) {
                adapter.getSelectedView().setSelected(false);
            }
            adapter.setSelectedView(view);
            adapter.getSelectedView().setSelected(true);
        }
    }

}
