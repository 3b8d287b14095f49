// Stand-in for the maker's ad kit's AbstractApplication: get(int) is its hidden table of ad-unit
// strings; nothing is decoded and no text is returned.
package net.fenvaro.android.xmlparser.application;

public class AbstractApplication {
    public static String get(int key) { return null; }
}
