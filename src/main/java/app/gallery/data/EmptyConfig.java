/*
 * Declares a class with no fields or methods of its own.
 */
package app.gallery.data;

public class EmptyConfig {
}
