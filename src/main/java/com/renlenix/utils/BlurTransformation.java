/*
 * Glide bitmap transformation that blurs each image with the RenderScript intrinsic blur at a
 * fixed radius of 20. One RenderScript context is created per instance and reused for every
 * transform call. The allocations and the script made in each call are destroyed before the
 * blurred copy is returned.
 */
package com.renlenix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {

    /**
     * Created in the constructor and shared by all transform calls for the life of this object.
     */
    private RenderScript renderScript;

    public BlurTransformation(Context context) {
        renderScript = RenderScript.create(context);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is a constant, so all instances share one cache entry. A change to the blur
        // settings would also need a new key string, or else old cached results would still be
        // served.
        messageDigest.update("blur transformation".getBytes());
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Makes a mutable ARGB_8888 copy to match the four 8-bit channel element (U8_4) and to
        // receive the result. The pool, outWidth and outHeight are not used, so the output keeps
        // the source size.
        Bitmap blurredBitmap = toTransform.copy(Bitmap.Config.ARGB_8888, true);

        // Allocate memory for Renderscript to work with
        Allocation input = Allocation.createFromBitmap(
                renderScript,
                blurredBitmap,
                Allocation.MipmapControl.MIPMAP_FULL,
                Allocation.USAGE_SHARED
        );
        // Same type and size as the input.
        Allocation output = Allocation.createTyped(renderScript, input.getType());

        // Load up an instance of the specific script that we want to use.
        ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        script.setInput(input);

        // Set the blur radius
        script.setRadius(20f);

        // Start the ScriptIntrinisicBlur
        script.forEach(output);

        // Copy the output to the blurred bitmap
        output.copyTo(blurredBitmap);

        // These are per-call native resources. The shared RenderScript stays alive for the next
        // call.
        input.destroy();
        output.destroy();
        script.destroy();

        return blurredBitmap;
    }
}
