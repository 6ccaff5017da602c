/*
 * Holds the process-wide HTTP client, component registry and image loaders, and exposes them as
 * Context extensions. Each getter looks up its MemoizedFunction with the application context, so
 * calls from any Activity or Service context use the same key. The OkHttp client is created lazily
 * on the first okHttpClient() call.
 */
package com.navercorp.android.fennonia.commons.image

import android.content.Context
import coil.ComponentRegistry
import coil.ImageLoader
import com.navercorp.android.fennonia.commons.util.MemoizedFunction
import com.navercorp.android.fennonia.commons.util.ConverterFactoryKt.toConverter
import okhttp3.OkHttpClient

private val okHttpClientLazy: Lazy<OkHttpClient> = lazy(OkHttpClientInitializer)

private val componentRegistrySingleton: MemoizedFunction<Context, ComponentRegistry> = toConverter(ComponentRegistryInitializer)

private val imageLoaderSingleton: MemoizedFunction<Context, ImageLoader> = toConverter(ImageLoaderInitializer)

private val animatedImageLoaderSingleton: MemoizedFunction<Context, ImageLoader> = toConverter(AnimatedImageLoaderInitializer)

fun okHttpClient(): OkHttpClient {
    return okHttpClientLazy.value
}

/**
 * Singleton [ImageLoader] for Animated Image
 *
 * Built on top of [getImageLoader] for consistency in caching
 *
 * Differentiation between ImageLoader is needed since ComponentRegistry is set separately
 */
fun Context.getAnimatedImageLoader(): ImageLoader{
    // Building the animated loader calls getImageLoader and getComponentRegistry, so the first
    // call here also builds those two.
    return animatedImageLoaderSingleton.get(applicationContext)
}

fun Context.getComponentRegistry(): ComponentRegistry {
    return componentRegistrySingleton.get(applicationContext)
}

fun Context.getImageLoader(): ImageLoader {
    return imageLoaderSingleton.get(applicationContext)
}
