/*
 * Declares an empty class with no fields or methods.
 */
package app.gallery.adapter;

public class PlaceholderHolder {
}
