package com.synnapps.carouselview;

import android.widget.ImageView;

/**
 * Stand-in for CarouselView's image listener (not served): fills the image of one page.
 */
public interface ImageListener {
    void setImageForPosition(int position, ImageView imageView);
}
