/*
 * Integer resource ids used as constants; editer_grid_layout_icons_for_count is the typed array
 * that GridLayoutFragment.getLayoutIcons opens, and its entries point to per-count icon arrays.
 */
package app.grid.edit;

public final class GridIconIds {
    public static final int eu_country=2130903056;
    public static final int editer_grid_layout_icons_for_2=2130903047;
    public static final int editer_grid_layout_icons_for_3=2130903048;
    public static final int editer_grid_layout_icons_for_4=2130903049;
    public static final int editer_grid_layout_icons_for_5=2130903050;
    public static final int editer_grid_layout_icons_for_6=2130903051;
    public static final int editer_grid_layout_icons_for_7=2130903052;
    public static final int editer_grid_layout_icons_for_8=2130903053;
    public static final int editer_grid_layout_icons_for_9=2130903054;
    public static final int editer_grid_layout_icons_for_count=2130903055;
}
