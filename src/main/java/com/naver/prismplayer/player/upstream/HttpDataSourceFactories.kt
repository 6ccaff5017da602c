/*
 * Builds the HTTP data source factory used for streaming. It starts from a
 * DefaultHttpDataSource.Factory configured with user agent, timeouts, listener and cross-protocol
 * redirects, may swap that for a Cronet factory, and always wraps the result in
 * CookieDataSource.CookieDataSourceFactory. getFactoryName removes that wrapper to report which
 * backend sits inside. The Cronet engine is created lazily and, once non-null, cached in a
 * volatile field shared by every Cronet factory built here.
 */
package com.naver.prismplayer.player.upstream

import android.content.Context
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.cronet.CronetDataSource
import com.naver.prismplayer.player.PrismPlayer
import cronet.CronetEngineFactory
import androidx.media3.datasource.TransferListener
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.chromium.net.CronetEngine

private const val CRONET_FACTORY_NAME = "CronetDataSource.Factory"
private const val DEFAULT_FACTORY_NAME = "DefaultHttpDataSource.Factory"

/**
 * The defaults read the application context and user agent from PrismPlayer.requireConfig(), which
 * is evaluated only when those arguments are omitted.
 */
fun createDataSourceFactory(
    context: Context = PrismPlayer.requireConfig().application.applicationContext,
    userAgent: String = PrismPlayer.requireConfig().userAgent,
    transferListener: TransferListener? = null,
    connectTimeoutMs: Int = 8000,
    readTimeoutMs: Int = 8000,
    resetTimeoutOnRedirects: Boolean = false
): HttpDataSource.Factory {
    return DefaultHttpDataSource.Factory()
        .setUserAgent(userAgent)
        .setTransferListener(transferListener)
        .setConnectTimeoutMs(connectTimeoutMs)
        .setReadTimeoutMs(readTimeoutMs)
        .setAllowCrossProtocolRedirects(true).let { defaultFactory ->
            if (resetTimeoutOnRedirects) {
                // resetTimeoutOnRedirects only decides whether Cronet is tried; the Cronet factory
                // itself receives false for its own reset-timeout setting. The default factory is
                // passed in as the fallback, and each call creates a new single-thread executor.
                createCronetFactory(
                    context,
                    Executors.newSingleThreadExecutor(),
                    transferListener,
                    connectTimeoutMs,
                    readTimeoutMs,
                    false,
                    userAgent,
                    defaultFactory
                )
            } else {
                defaultFactory
            }
        }.let { factory ->
            CookieDataSource.CookieDataSourceFactory(factory)
        }
}

fun HttpDataSource.Factory.getFactoryName(): String {
    // Removes only one level of cookie wrapping; any factory other than CronetDataSource.Factory,
    // including the fallback default, reports the default name.
    val playerFactory = (this as? CookieDataSource.CookieDataSourceFactory)?.baseFactory
        ?: this
    return when (playerFactory) {
        is CronetDataSource.Factory -> CRONET_FACTORY_NAME
        else -> DEFAULT_FACTORY_NAME
    }
}

// Falls back to the given factory when no Cronet engine is available.
private fun createCronetFactory(
    context: Context,
    executor: Executor,
    transferListener: TransferListener?,
    connectTimeoutMs: Int,
    readTimeoutMs: Int,
    resetTimeoutOnRedirects: Boolean,
    userAgent: String?,
    fallbackFactory: HttpDataSource.Factory
): HttpDataSource.Factory {
    return getCronetEngine(context)?.let { cronetEngine ->
        CronetDataSource.Factory(cronetEngine, executor)
            .setConnectionTimeoutMs(connectTimeoutMs)
            .setReadTimeoutMs(readTimeoutMs)
            .setResetTimeoutOnRedirects(resetTimeoutOnRedirects)
            .setUserAgent(userAgent)
            .setTransferListener(transferListener)
    } ?: fallbackFactory
}

private val LOCK = Any()

@Volatile
private var cronetEngine: CronetEngine? = null

/**
 * Double-checked locking: the unsynchronized read skips the lock once an engine exists, and the
 * second read inside the lock stops two threads from both creating one. A null result from
 * CronetEngineFactory.create is not cached, so later calls try again.
 */
private fun getCronetEngine(context: Context): CronetEngine? =
    cronetEngine
        ?: synchronized(LOCK) {
            cronetEngine
                ?: CronetEngineFactory.create(context).also { cronetEngine = it }
        }
