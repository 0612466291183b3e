/*
 * Holds a bitmap in an image view with a progress bar, and switches between the two either at once
 * or with fade animations. The fadeTo methods set the final visibility first and only then start
 * the optional fades, so the end state is the same with or without animation. The cell starts on
 * the image view, and getImage returns whatever setImage last received.
 */
package com.renlenix.views.editorcell;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.renlenix.spotbroslib.R;

public class ImageCell extends FrameLayout {

    private ProgressBar progressBar;

    private ImageView imageView;

    /**
     * Null until setImage is called.
     */
    private Bitmap image;

    private Animation fadeInAnimation;

    private Animation fadeOutAnimation;

    public ImageCell(Context context) {

        this(context, null);
    }

    public void showImage() {

        fadeToImage(false);
    }

    public void fadeToImage(boolean animated) {

        progressBar.setVisibility(INVISIBLE);
        imageView.setVisibility(VISIBLE);

        if (animated) {

            // The same two platform fade Animation objects are started on both views, here and in
            // fadeToProgress.
            progressBar.startAnimation(fadeOutAnimation);
            imageView.startAnimation(fadeInAnimation);
        }
    }

    public void showProgress() {

        fadeToProgress(false);
    }

    public void fadeToProgress(boolean animated) {

        progressBar.setVisibility(VISIBLE);
        imageView.setVisibility(INVISIBLE);

        if (animated) {

            progressBar.startAnimation(fadeInAnimation);
            imageView.startAnimation(fadeOutAnimation);
        }
    }

    public Bitmap getImage() {

        return image;
    }

    /**
     * Passing null clears the displayed image and makes getImage return null.
     */
    public void setImage(Bitmap image) {

        this.image = image;
        imageView.setImageBitmap(image);
    }

    public ImageCell(Context context,
                     AttributeSet attrs) {

        this(context, attrs, 0);
    }

    public ImageCell(Context context,
                     AttributeSet attrs,
                     int defStyle) {

        super(context, attrs, defStyle);

        LayoutInflater inflater =
                (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflater.inflate(R.layout.sbmail_editor_cell_picture, this, true);

        progressBar = (ProgressBar)findViewById(R.id.progressBar);

        imageView = (ImageView)findViewById(R.id.imageView);

        fadeInAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_in);

        fadeOutAnimation = AnimationUtils.loadAnimation(context, android.R.anim.fade_out);

        showImage();
    }
}
