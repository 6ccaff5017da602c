/*
 * Creates the main image loader on the application context: fetching and decoding run on the
 * shared IO dispatcher, the disk cache is created lazily by DiskCacheInitializer, and the
 * components and HTTP client come from the shared getters; hardware bitmaps, cache headers and
 * crossfade are turned off.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import coil.ImageLoader
import com.navercorp.android.fennonia.commons.SeDispatchers
import debug.DebugLogger

internal object ImageLoaderInitializer : (Context) -> ImageLoader {
    override fun invoke(context: Context): ImageLoader {
        val builder = ImageLoader.Builder(context.applicationContext)
            .fetcherDispatcher(SeDispatchers.ioDispatcher)
            .decoderDispatcher(SeDispatchers.ioDispatcher)
            .diskCache(DiskCacheInitializer(context.applicationContext))
            .allowHardware(false)
            .respectCacheHeaders(false)
            .components(context.getComponentRegistry())
            .crossfade(false)
            .okHttpClient(okHttpClient())
        // only touches the DebugLogger object
        DebugLogger
        return builder.build()
    }
}
