/*
 * Namespace for a listener whose only callback, onRefresh(), takes no arguments.
 */
package app.classifier;

public interface RefreshCallbacks {
    interface OnRefreshListener {
        void onRefresh();
    }
}
