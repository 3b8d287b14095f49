/*
 * Describes one cell of a grid layout as fractions of the canvas size: a top-left position, a
 * width and height, a shape name, a layer, a sort order, a selection flag and, for polygons, a
 * list of vertices. Callers pass the real pixel width and height. The helpers multiply each
 * fraction by them and truncate to int, so one param fits any canvas size. buildPath turns the
 * cell into an android Path according to its shape.
 */
package app.grid.edit;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FixedItemParam {

    /**
     * Top-left corner in canvas fractions; while it is null, getRect and getRectF return null.
     */
    public ScaledPoint position;
    public float width,height;
    public int layer;
    /**
     * buildPath recognises only these three strings; any other value makes it return null.
     */
    public String shape="rect";//"rect","circle","polygon"
    /**
     * item sort order
     */
    public int sortOrder=0;

    /**
     * Vertices in drawing order, used only when shape is "polygon".
     */
    public List<ScaledPoint> points = new ArrayList<>();

    /**
     * @return the height fraction scaled by the given size
     */
    public int scaledHeight(int scaleHeight){
        // Truncates toward zero: height 0.3333 on 1000 gives 333.
        return (int)(height *scaleHeight);
    }

    /**
     * @return the width fraction scaled by the given size
     */
    public int scaledWidth(int scaleWidth){
        return (int)(width *scaleWidth);
    }

    public void setLayer(int layer){
        this.layer=layer;
    }


    /**
     * set item sort order
     * @param sortOrder item sort order
     */
    public void setSortOrder(int sortOrder){
        this.sortOrder=sortOrder;
    }

    public void setHeight(float height){
        this.height=height;
    }

    public void setWidth(float width){
        this.width=width;
    }


    public RectF getRectF(int scaleWidth, int scaleHeight){
        if(position==null)return null;
        int x=position.scaleX(scaleWidth);
        int y=position.scaleY(scaleHeight);
        // Each edge is truncated on its own. Example: x 0.5, width 0.25, scaleWidth 1000 give left
        // 500 and right 750.
        int right=x+scaledWidth(scaleWidth);
        int bottom=y+scaledHeight(scaleHeight);
        return new RectF(x,y,right,bottom);
    }

    public String getShape() {
        return shape;
    }

    public void setPosition(ScaledPoint position){
        this.position=position;
    }

    public void setShape(String shape){
        this.shape=shape;
    }

    /**
     * Same integer bounds as getRectF, returned as a Rect.
     */
    public Rect getRect(int scaleWidth, int scaleHeight){
        if(position==null)return null;
        int x=position.scaleX(scaleWidth);
        int y=position.scaleY(scaleHeight);
        int right=x+scaledWidth(scaleWidth);
        int bottom=y+scaledHeight(scaleHeight);
        return new Rect(x,y,right,bottom);
    }

    public void addPoint(ScaledPoint point){
        this.points.add(point);
    }

    public Path buildPath(int scaleWidth, int scaleHeight){
        Path path = new Path();
        // The rect and circle shapes read position, so it must be set first; for circle, a null
        // position throws NullPointerException.
        if("rect".equals(shape)){
            RectF rect = getRectF(scaleWidth,scaleHeight);
            path.addRect(rect, Path.Direction.CW);
        }else if("circle".equals(shape)){
            // The half-size is not truncated, so the centre is a float. Example: position (0.1,
            // 0.2), width 0.4, height 0.6 on 1000x500 give a centre of (300, 250).
            float circle_centre_x = position.scaleX(scaleWidth)+width/2*scaleWidth;
            float circle_centre_y = position.scaleY(scaleHeight)+height/2*scaleHeight;
            // Compares the fractions, not the pixel sizes, then scales half the smaller one by its
            // own axis. With width 0.4 and height 0.6 on 1000x500, width is smaller, so the radius
            // is 0.2*1000 = 200.
            float radius = width>height?height/2*scaleHeight : width/2*scaleWidth;
            path.addCircle(circle_centre_x,circle_centre_y,radius,Path.Direction.CW);
        }else if("polygon".equals(shape)){
            Log.d("FixedItemParam","SHADER_POLYGON ");
            // The first vertex starts the outline with moveTo and each later one adds a straight
            // segment; no close call is made, and with no points an empty Path is returned.
            for (int i = 0; i < points.size(); i++) {
                ScaledPoint point = points.get(i);
                float x = point.scaleX(scaleWidth);
                float y = point.scaleY(scaleHeight);
                Log.d("FixedItemParam","SHADER_POLYGON i = "+i+" x= "+ x+" y="+ y);
                if(i==0)
                    path.moveTo(x,y);
                else
                    path.lineTo(x,y);
            }
        }else{
            // An unknown shape yields null, so callers must check the result.
            return null;
        }
        return path;
    }

    public boolean selected=false;

    public boolean isSelected(){
        return selected;
    }

    public void setSelected(boolean selected){
        this.selected=selected;
    }
}
