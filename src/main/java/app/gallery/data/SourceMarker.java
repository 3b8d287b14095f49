/*
 * Declares an interface with no methods for implementers to provide.
 */
package app.gallery.data;

public interface SourceMarker {
}
