package com.renlenix.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CustomViewMeasureTest {

    private static int exactly(int size) {
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void aspectRatioImageViewTakesItsHeightFromThePicture() {
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication());
        Bitmap picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        BitmapDrawable drawable = new BitmapDrawable(null, picture);
        view.setImageDrawable(drawable);

        view.measure(exactly(200), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        assertEquals(200, view.getMeasuredWidth());
        assertEquals(150, view.getMeasuredHeight());
    }

    @Test
    public void aspectRatioImageViewWithoutPictureMeasuresLikeAnImageView() {
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication());

        view.measure(exactly(200), exactly(80));

        assertEquals(200, view.getMeasuredWidth());
        assertEquals(80, view.getMeasuredHeight());
    }
}
