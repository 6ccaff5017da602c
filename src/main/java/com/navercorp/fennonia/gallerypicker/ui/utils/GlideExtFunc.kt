/*
 * Adds a Glide request extension that runs one callback when a load ends. The callback gets the
 * loaded resource on success and null on failure.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils

import androidx.annotation.CheckResult
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

@CheckResult
fun <T> RequestBuilder<T>.doOnEnd(body: (resource: T?) -> Unit): RequestBuilder<T> =
    addListener(object : RequestListener<T> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<T>,
            isFirstResource: Boolean
        ): Boolean {
            body(null)
            // Returning false lets Glide go on to handle the failure as it normally would.
            return false
        }

        override fun onResourceReady(
            resource: T & Any,
            model: Any,
            target: Target<T>?,
            dataSource: DataSource,
            isFirstResource: Boolean
        ): Boolean {
            body(resource)
            // Returning false lets the target still receive the resource.
            return false
        }

    })
