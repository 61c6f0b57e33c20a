package com.callevio.uth.ui.anim;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

/**
 * Puts a newly loaded bitmap into an image view and fades the view in over it. A plain alpha fade
 * works for every ImageView, round ones that draw their bitmap themselves included.
 */
public class LoadTransitionAnimator {

    private final ImageView mImageView;
    private final Bitmap mBitmap;

    public LoadTransitionAnimator(ImageView imageView, Bitmap bitmap) {
        mImageView = imageView;
        mBitmap = bitmap;
    }

    /**
     * The duration is in milliseconds.
     */
    public void start(int duration) {
        mImageView.setImageBitmap(mBitmap);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mImageView, View.ALPHA, 0f, 1f);
        animator.setDuration(duration);
        animator.start();
    }
}
