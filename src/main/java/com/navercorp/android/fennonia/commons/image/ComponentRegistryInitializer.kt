/*
 * Assembles the component registry the loaders share; interceptors run in the order added, so the
 * modified-date parameters are set before the retry interceptor sees the request.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import coil.ComponentRegistry

internal object ComponentRegistryInitializer : (Context) -> ComponentRegistry {
    override fun invoke(context: Context): ComponentRegistry {
        return ComponentRegistry.Builder()
            .add(LocalFileMapper.instance, String::class.java)
            .add(ModifiedDateInterceptor(context.applicationContext))
            .add(ImageRetryInterceptor())
            .add(ImageDecoderFactory(context.applicationContext))
            .build()
    }

}
