package c.f.e.util;

/**
 * 私有构造器标记
 */
public class ConstructorMarker {
}
