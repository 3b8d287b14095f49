/*
 * Declares an empty public class with no fields or methods.
 */
package c.f.e.data;

public class ReservedHolder {
}
