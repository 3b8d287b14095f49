package app.video.player.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Loads a thumbnail (an image or a video file, whose frame Glide decodes) into an ImageView. */
public class ImageLoader {
    public static void loadImage(String path, ImageView imageView) {
        Glide.with(imageView.getContext()).load(path).into(imageView);
    }
}
