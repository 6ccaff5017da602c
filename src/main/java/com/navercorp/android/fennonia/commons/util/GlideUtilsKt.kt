/*
 * Glide request helpers that switch disk caching to DiskCacheStrategy.DATA when the model points
 * to a local GIF. isGif inspects strings and file or content URIs. Both loadWithSafeDiskCache
 * functions load the model and apply that strategy only when the result type is neither Bitmap nor
 * File.
 */
@file:JvmName("GlideUtilsKt")

package com.navercorp.android.fennonia.commons.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.webkit.MimeTypeMap
import android.webkit.URLUtil
import androidx.annotation.CheckResult
import androidx.core.net.toFile
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import kotlin.PublishedApi

/**
 * PublishedApi lets the public inline function below call this internal check.
 */
@PublishedApi
internal fun isGif(context: Context, model: Any?): Boolean = when (model) {
    is String -> {
        // Network URLs never count as GIFs; other strings are read as file paths.
        if (!URLUtil.isNetworkUrl(model)) {
            isGif(File(model))
        } else {
            false
        }
    }
    is Uri -> {
        when (model.scheme) {
            ContentResolver.SCHEME_CONTENT -> {
                // A failed type lookup yields null and therefore false.
                val contentUriType = runCatching {
                    context.contentResolver.getType(model)
                }.getOrNull()
                MimeTypeMap.getSingleton().getExtensionFromMimeType(contentUriType) == "gif"
            }
            // Any exception from toFile or from the check gives false.
            ContentResolver.SCHEME_FILE -> runCatching {
                isGif(model.toFile())
            }.getOrNull() == true
            else -> false
        }
    }
    else -> false
}

@CheckResult
fun RequestManager.loadWithSafeDiskCache(context: Context, model: Any?): RequestBuilder<Drawable> {
    return asDrawable()
        .load(model)
        .let {
            if (Drawable::class != Bitmap::class && Drawable::class != File::class && isGif(context, model)) {
                it.diskCacheStrategy(DiskCacheStrategy.DATA)
            } else {
                it
            }
        }
}

@CheckResult
inline fun <reified T> RequestBuilder<T>.loadWithSafeDiskCache(context: Context, model: Any?): RequestBuilder<T> =
    this.load(model)
        .let {
            // Bitmap and File results skip the GIF check and keep the builder's caching.
            if (T::class != Bitmap::class && T::class != File::class && isGif(context, model)) {
                it.diskCacheStrategy(DiskCacheStrategy.DATA)
            } else {
                it
            }
        }
