/*
 * Reads layout XML with a pull parser into a list of GridLayout objects. Attributes are read by
 * position, not by name, so their order in each element is fixed. Parsing keeps the current
 * layout, the current item and whether a clipShader is open; an item is added to its layout at the
 * item's end tag, and the layout is added to the list at its own end tag. coordinate, measure,
 * clipShader and clipMode elements must sit inside an item, and items inside a layout, or a null
 * is dereferenced.
 */
package app.grid.edit;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class LayoutXmlParser implements LayoutParser {

    @Override
    public List<GridLayout> parseLayouts(InputStream input, float pixelDensity) throws IOException, XmlPullParserException {
        // Created at START_DOCUMENT and returned as is, so an input without layouts gives an empty
        // list.
        List<GridLayout> list = null;
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(input, "UTF-8");

        GridLayout layout = null;
        FixedItemParam itemParams = null;

        boolean inClipShader = false;

        int event = parser.getEventType();
        String name;
        while (event != XmlPullParser.END_DOCUMENT) {

            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    list = new ArrayList<>();
                    break;

                case XmlPullParser.START_TAG:
                    name = parser.getName();
                    // Attributes are id, row count and padding, in that order; row count and
                    // padding are scaled from density-independent units, so padding 4 at density
                    // 2.0 becomes 8.
                    if (name.equals("layout")) {
                        layout = new GridLayout();
                        // layout id, parsed but not used
                        Integer.parseInt(parser.getAttributeValue(0));
                        int rowCount = toPixels(pixelDensity, Float.parseFloat(parser.getAttributeValue(1)));
                        int padding = toPixels(pixelDensity, Float.parseFloat(parser.getAttributeValue(2)));

                        layout.setRowCount(rowCount);
                        layout.setPadding(padding);

                    } else if (name.equals("item")) {
                        itemParams = new FixedItemParam();
                        // The first item attribute is the layer, also scaled by density.
                        int layer = toPixels(pixelDensity, Float.parseFloat(parser.getAttributeValue(0)));
                        itemParams.setLayer(layer);

                    } else if (name.equals("coordinate")) {
                        // Coordinate values are stored unscaled, unlike the layout and layer
                        // values.
                        float offsetX = Float.parseFloat(parser.getAttributeValue(0));
                        float offsetY = Float.parseFloat(parser.getAttributeValue(1));

                        ScaledPoint point = new ScaledPoint(offsetX, offsetY);
                        // Inside a clipShader, a coordinate adds a clip point; outside, it sets
                        // the item's position.
                        if (inClipShader) {
                            itemParams.addPoint(point);
                        } else {
                            itemParams.setPosition(point);
                        }

                    } else if (name.equals("measure")) {
                        float width = Float.parseFloat(parser.getAttributeValue(0));
                        float height = Float.parseFloat(parser.getAttributeValue(1));

                        itemParams.setWidth(width);
                        itemParams.setHeight(height);

                    } else if (name.equals("clipShader")) {
                        inClipShader = true;
                        String shape = parser.getAttributeValue(0);
                        itemParams.setShape(shape);
                        // A sort order is read only for polygon shapes.
                        if ("polygon".equals(shape)) {
                            int sortOrder = Integer.parseInt(parser.getAttributeValue(1));
                            itemParams.setSortOrder(sortOrder);
                        }

                    } else if (name.equals("clipMode")) {
                        // Only the value "inner" changes anything; other modes leave the item
                        // unselected.
                        if (parser.getAttributeValue(0).equals("inner")) {
                            itemParams.setSelected(true);
                        }
                    }

                    break;

                case XmlPullParser.END_TAG:
                    name = parser.getName();
                    // End tags complete the open object; each stored reference is nulled so a
                    // stray element that follows fails instead of changing an item that was
                    // already added.
                    if (name.equals("item")) {
                        layout.addCell(itemParams);
                        itemParams = null;
                    } else if (name.equals("layout")) {
                        list.add(layout);
                        layout = null;
                    } else if (name.equals("clipShader")) {
                        inClipShader = false;
                    }

                    break;
                default:
                    break;
            }

            event = parser.next();
        }

        return list;

    }

    /**
     * Rounds to the nearest pixel: 3 at density 1.5 gives 4.5 + 0.5 = 5, and 2.9 gives 4.85,
     * truncated to 4; negative products are truncated toward zero.
     */
    public static int toPixels(float pixelDensity, float value) {
        return (int) (value * pixelDensity + 0.5f);
    }

}
