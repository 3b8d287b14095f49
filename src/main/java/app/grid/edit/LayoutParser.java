/*
 * Turns a layout description stream into GridLayout objects, scaling by the screen density.
 */
package app.grid.edit;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public interface LayoutParser {

    List<GridLayout> parseLayouts(InputStream inputStream, float density) throws IOException, XmlPullParserException;

}
