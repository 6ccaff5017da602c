/*
 * Builds the animated image loader from the shared loader, keeping its settings and caches but
 * replacing its components with the shared registry plus the animate interceptor.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import coil.ImageLoader

internal object AnimatedImageLoaderInitializer : (Context) -> ImageLoader {
    override fun invoke(context: Context): ImageLoader {
        return context.getImageLoader().newBuilder()
            .components(
                context.getComponentRegistry()
                    .newBuilder()
                    .add(AnimateRequestInterceptor)
                    .build()
            ).build()
    }
}
