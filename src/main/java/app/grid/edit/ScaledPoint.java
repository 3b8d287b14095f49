/*
 * A point held as fractions of a canvas; scaleX and scaleY multiply by a pixel size and truncate
 * toward zero, for example x 0.375 on width 800 gives 300.
 */
package app.grid.edit;

public class ScaledPoint {

    public float x=0.0f;
    public float y=0.0f;


    public ScaledPoint(float x, float y){
        this.x=x;
        this.y=y;
    }

    public int scaleX(int scaleWidth){
        return (int)(x*scaleWidth);
    }

    public int scaleY(int scaleHeight){
        return (int)(y*scaleHeight);
    }
}
