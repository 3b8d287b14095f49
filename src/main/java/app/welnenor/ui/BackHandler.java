/*
 * Lets a screen consume a back press; true means it handled it.
 */
package app.welnenor.ui;

public interface BackHandler {
    boolean onBackPressed();
}
