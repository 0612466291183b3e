package com.renlenix.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

/**
 * Loads a picture (URL or local path) into an ImageView with Glide. The placeholder is used only
 * when it is a Drawable or a drawable resource id; options (a crop, for instance) are applied
 * after the rounding; a failed load is reported to the listener.
 */
object ImageLoader {

    interface GlideListener {
        fun loadUrlFailed(url: String, imageView: ImageView, roundedImage: Boolean)
    }

    @JvmStatic
    @SuppressLint("CheckResult")
    fun load(
        url: String, placeholder: Any?, roundedImage: Boolean, context: Context,
        imageView: ImageView, options: RequestOptions?, listener: GlideListener?
    ) {
        val request: RequestBuilder<Drawable> = Glide.with(context.applicationContext).load(url)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
        when (placeholder) {
            is Drawable -> request.placeholder(placeholder)
            is Int -> if (placeholder != 0) request.placeholder(placeholder)
        }
        if (roundedImage) request.apply(RequestOptions.circleCropTransform())
        if (options != null) request.apply(options)
        request.listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean
            ): Boolean {
                listener?.loadUrlFailed(url, imageView, roundedImage)
                return false
            }

            override fun onResourceReady(
                resource: Drawable, model: Any, target: Target<Drawable>?,
                dataSource: DataSource, isFirstResource: Boolean
            ): Boolean = false
        })
        request.into(imageView)
    }

    @JvmStatic
    fun loadImage(
        url: String, placeholder: Any?, roundedImage: Boolean, context: Context,
        imageView: ImageView, options: RequestOptions?, listener: GlideListener?
    ) = load(url, placeholder, roundedImage, context, imageView, options, listener)

    /** size: the profile picture size class, whose default picture is the placeholder. */
    @JvmStatic
    fun loadProfileImage(
        imageView: ImageView, url: String, placeholder: Any?, roundedImage: Boolean,
        context: Context, listener: GlideListener?
    ) = load(url, placeholder, roundedImage, context, imageView, null, listener)
}
