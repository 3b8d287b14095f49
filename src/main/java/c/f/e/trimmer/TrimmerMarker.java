package c.f.e.trimmer;

/**
 *  trimmer标记类
 */
public class TrimmerMarker {
}
