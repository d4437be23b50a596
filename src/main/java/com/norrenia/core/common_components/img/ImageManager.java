/*
 * One shared instance loads a URL into an image view through Glide, which takes its lifecycle from
 * the view's context.
 */
package com.norrenia.core.common_components.img;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * The app's image loader (Glide).
 */
public class ImageManager {
    private static final ImageManager LOADER = new ImageManager();

    public static ImageManager getImageLoader() {
        return LOADER;
    }

    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
