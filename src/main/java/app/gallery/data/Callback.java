/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package app.gallery.data;

public interface Callback {
}
