package com.renlenix.spotbroslib.glide

import com.bumptech.glide.load.model.GlideUrl

/**
 * The model Glide loads a picture URL through (ImageView.loadUrl in ExtensionsUtilsKt). Written
 * from that caller.
 */
class GlideUrlModel(url: String) : GlideUrl(url)
