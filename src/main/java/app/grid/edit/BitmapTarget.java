/*
 * Receives a Bitmap from a Glide load decoded at the given width and height, and shows it in the
 * held ImageView once it is ready. The adapter reference is stored on the target but is not read
 * by the code here.
 */
package app.grid.edit;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import com.fenvaro.lib.grid.simple.SimpleGridEditActivity;

public class BitmapTarget extends SimpleTarget<Bitmap> {
    public final SimpleGridEditActivity.GridEditAdapter adapterItem;
    public final ImageView imageView;

    /**
     * Glide's SimpleTarget uses width and height as the size to decode the image to.
     */
    public BitmapTarget(SimpleGridEditActivity.GridEditAdapter adapterItem, int width, int height, ImageView imageView){
        super(width,height);
        this.adapterItem=adapterItem;
        this.imageView=imageView;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resources, @Nullable Transition<? super Bitmap> glideAnimation) {
        // The transition argument is ignored, so the bitmap replaces the current image at once,
        // with no animation.
        imageView.setImageBitmap(resources);
    }

}
