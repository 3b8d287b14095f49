/*
 * An empty class with no fields, methods or behaviour.
 */
package app.gallery.adapter;

public class DetailPlaceholder {
}
