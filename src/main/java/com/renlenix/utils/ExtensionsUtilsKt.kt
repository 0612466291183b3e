/*
 * Extension functions that load an image into an ImageView through Glide, one from an in-memory
 * Drawable and one from a URL wrapped in GlideUrlModel. Each builds one RequestBuilder and adds
 * the placeholder, circle crop and, for drawables, blur to it in place. Each then starts the load
 * with into.
 */
package com.renlenix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.renlenix.application.RenlenixApplication
import com.renlenix.spotbroslib.glide.GlideUrlModel

@SuppressLint("CheckResult")
fun ImageView.loadDrawable(
    drawable: Drawable,
    placeholder: Any?,
    roundedImage: Boolean,
    context: Context,
    effectBlur: Boolean
) {
    // The request is bound to the application context, so it follows the app lifecycle rather than
    // the view's screen. The results of the later option calls are discarded, which is why
    // CheckResult is suppressed.
    val requestOptions: RequestBuilder<Drawable> =
        Glide.with(RenlenixApplication.getAppContext()).load(drawable)
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    // A Drawable or an Int resource id becomes the placeholder. Null or any other type leaves
    // none.
    placeholder?.let {
        when (placeholder) {
            is Drawable -> requestOptions.placeholder(placeholder)
            is Int -> requestOptions.placeholder(placeholder as Int)
            else -> {
            }
        }
    }

    if (roundedImage) {
        requestOptions.apply(RequestOptions.circleCropTransform())
    }

    if (effectBlur) {
        // The context parameter is used only here, to build the blur.
        requestOptions.transform(BlurTransformation(context))
    }

    requestOptions.into(this)
}

@SuppressLint("CheckResult")
fun ImageView.loadUrl(
    url: String,
    placeholder: Any?,
    roundedImage: Boolean,
    context: Context,
    listener: ImageLoader.GlideListener?,
) {
    val requestOptions: RequestBuilder<Drawable> =
        Glide.with(RenlenixApplication.getAppContext()).load(GlideUrlModel(url))
            .priority(Priority.IMMEDIATE)
            .diskCacheStrategy(DiskCacheStrategy.ALL)

    placeholder?.let {
        when (placeholder) {
            is Drawable -> requestOptions.placeholder(placeholder)
            is Int -> requestOptions.placeholder(placeholder as Int)
            else -> {
            }
        }
    }

    if (roundedImage) {
        requestOptions.apply(RequestOptions.circleCropTransform())
    }

    // The listener only reports failures to the caller, passing the URL, the view and the crop
    // flag.
    requestOptions.listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            // the causes are walked but not handled
            e?.rootCauses!!.forEach { }
            listener?.loadUrlFailed(url, this@loadUrl, roundedImage)
            // Returning false lets Glide still apply its own failure handling to the target.
            return false
        }

        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            // Returning false lets Glide set the loaded drawable into the view as usual.
            return false
        }
    })

    requestOptions.into(this)
}
