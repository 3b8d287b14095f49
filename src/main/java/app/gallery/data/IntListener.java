/*
 * Callback that reports progress as one int value.
 */
package app.gallery.data;

public interface IntListener {
    void onProgress(int value);
}
