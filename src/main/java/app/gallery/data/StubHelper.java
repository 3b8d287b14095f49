/*
 * A class that declares no fields, constructors or methods.
 */
package app.gallery.data;

public class StubHelper {
}
