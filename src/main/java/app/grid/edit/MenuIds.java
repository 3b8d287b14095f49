/*
 * Two named int constants, inlined into callers as compile-time constants.
 */
package app.grid.edit;

public final class MenuIds {

    public static final int menu_exit_rate = 2131623953;

    public static final int grid_edit_menu = 2131623950;
}
