package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

/** Stand-in for ChatKit's image loader (ChatKit is not served). */
public interface ImageLoader {

    void loadImage(ImageView imageView, String url);
}
