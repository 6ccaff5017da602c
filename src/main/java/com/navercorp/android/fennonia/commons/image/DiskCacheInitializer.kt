/*
 * Builds the loader's disk cache in an "image_cache" folder under the app cache directory, sized
 * at a tenth of that disk's space, kept between 5 MB and 250 MB, and cleaned up on the shared IO
 * dispatcher.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import coil.disk.DiskCache
import com.navercorp.android.fennonia.commons.SeDispatchers

internal class DiskCacheInitializer(private val context: Context) : () -> DiskCache? {
    override fun invoke(): DiskCache? {
        return DiskCache.Builder()
            .cleanupDispatcher(SeDispatchers.ioDispatcher)
            .maxSizePercent(0.1)
            .minimumMaxSizeBytes(5 * 1024 * 1024L)
            .maximumMaxSizeBytes(250 * 1024 * 1024L)
            .directory(context.cacheDir.resolve("image_cache"))
            .build()
    }
}
