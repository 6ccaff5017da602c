/*
 * Wraps an HttpDataSource so that each open looks up a stored cookie for the request URI and
 * passes it to the wrapped source as a Cookie request header. Every other call is forwarded
 * unchanged. CookieDataSourceFactory wraps each source its base factory creates, so every source
 * from it behaves this way. The per-instance cookieAttached flag records whether the header came
 * from this wrapper, so a later open without a cookie can remove it. The header is changed before
 * baseSource.open, so it applies to the request being opened.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.HttpDataSource
import com.naver.prismplayer.net.getCookie
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener

class CookieDataSource constructor(
    private val baseSource: HttpDataSource
) : HttpDataSource {

    class CookieDataSourceFactory(val baseFactory: HttpDataSource.Factory) : HttpDataSource.Factory {
        @OptIn(UnstableApi::class)
        override fun setDefaultRequestProperties(map: MutableMap<String, String>): HttpDataSource.Factory {
            // Defaults go to the base factory, and this wrapper is returned so chained calls keep
            // producing cookie-aware sources.
            baseFactory.setDefaultRequestProperties(map)
            return this
        }

        override fun createDataSource(): HttpDataSource {
            val source = baseFactory.createDataSource()
            return CookieDataSource(source)
        }
    }

    // <editor-folder desc="Override Implements">

    @OptIn(UnstableApi::class)
    override fun getResponseHeaders(): MutableMap<String, MutableList<String>> {
        return baseSource.getResponseHeaders()
    }

    @OptIn(UnstableApi::class)
    override fun getUri(): Uri? {
        return baseSource.getUri()
    }

    /**
     * True only between an open that attached a cookie and the next open that finds none.
     */
    private var cookieAttached = false

    override fun open(dataSpec: DataSpec): Long {
        // Attach the stored cookie for the request URI
        dataSpec.uri.takeIf { it != Uri.EMPTY }?.let {
            // Uri.EMPTY skips the lookup; that case and a null getCookie result both fall through
            // to the run branch below.
            getCookie(it)
        }?.let {
            // Set on baseSource before open. A header attached here is removed again on a later
            // open whose URI has no stored cookie.
            setRequestProperty("Cookie", it)
            cookieAttached = true
        } ?: run {
            // The header is removed only if this wrapper set it, so a Cookie header passed in
            // through setRequestProperty while the flag is false is kept.
            if (cookieAttached) {
                clearRequestProperty("Cookie")
                cookieAttached = false
            }
        }
        return baseSource.open(dataSpec)
    }

    @OptIn(UnstableApi::class)
    override fun getResponseCode(): Int {
        return baseSource.getResponseCode()
    }

    @OptIn(UnstableApi::class)
    override fun clearAllRequestProperties() {
        baseSource.clearAllRequestProperties()
    }

    @OptIn(UnstableApi::class)
    override fun setRequestProperty(key: String, value: String) {
        baseSource.setRequestProperty(key, value)
    }

    @OptIn(UnstableApi::class)
    override fun clearRequestProperty(key: String) {
        baseSource.clearRequestProperty(key)
    }

    @OptIn(UnstableApi::class)
    override fun addTransferListener(transferListener: TransferListener) {
        baseSource.addTransferListener(transferListener)
    }

    @OptIn(UnstableApi::class)
    override fun close() {
        baseSource.close()
    }

    @OptIn(UnstableApi::class)
    override fun read(buffer: ByteArray, offset: Int, readLength: Int): Int {
        return baseSource.read(buffer, offset, readLength)
    }

    // </editor-folder>
}
