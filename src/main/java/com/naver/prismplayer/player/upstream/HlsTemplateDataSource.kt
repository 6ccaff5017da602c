/*
 * Wraps an upstream DataSource so that URIs accepted by UriPredicate.m3u8PathPredicate can be
 * answered from memory. openTemplate maps the URI to a key, takes playlist bytes from a cache or
 * from HlsManifestLoader, and serves them through a ByteArrayDataSource with synthetic response
 * headers. When no bytes are available, the request goes to upstream. currentSource decides where
 * read, getUri, close and response headers go until the next open or close. The factory owns one
 * cache and one loader and hands them to every source it wraps, so a playlist loaded by one source
 * is reused by the others.
 */
package com.naver.prismplayer.player.upstream

import android.net.Uri
import com.naver.exoplayer.upstream.DelegatingDataSource
import com.naver.exoplayer.upstream.UriPredicate
import com.naver.exoplayer.upstream.ValueMapper
import com.naver.prismplayer.ManifestResource
import androidx.media3.datasource.DataSource
import com.naver.prismplayer.utils.Footprint
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.util.TreeMap
import java.util.concurrent.ConcurrentHashMap

class HlsTemplateDataSource(
    upstream: DataSource,
    private val keyGenerator: ValueMapper<Uri, String>,
    private val sharedCache: ConcurrentHashMap<String, ByteArray>,
    private val hlsManifestLoader: HlsManifestLoader,
    private val footprintEnabled: Boolean = false
) : DelegatingDataSource(upstream) {

    companion object {
        private const val TAG = "HlsTemplate"
        private const val FOOTPRINT_LABEL = "HLS Template "
    }

    class HlsTemplateDataSourceFactory(
        upstreamFactory: DataSource.Factory,
        manifestResource: ManifestResource,
        private val keyGenerator: ValueMapper<Uri, String>,
        private val footprintEnabled: Boolean = false
    ) : DelegatingDataSource.WrappingDataSourceFactory(upstreamFactory) {
        /**
         * ConcurrentHashMap lets the sources sharing this cache read and write it concurrently.
         */
        private val sharedCache = ConcurrentHashMap<String, ByteArray>()
        private val hlsManifestLoader =
            HlsManifestLoader(manifestResource = manifestResource)

        override fun wrapSource(source: DataSource?): DataSource {
            return HlsTemplateDataSource(
                source!!,
                keyGenerator,
                sharedCache,
                hlsManifestLoader,
                footprintEnabled
            )
        }
    }

    private var responseHeaders: MutableMap<String, MutableList<String>>? = null
    private var currentSource: ByteArrayDataSource? = null

    // <editor-folder desc="Override Implements">
    override fun getResponseHeaders(): MutableMap<String, MutableList<String>> {
        responseHeaders?.also { return it }
        return super.getResponseHeaders()
    }

    override fun getUri(): Uri? {
        currentSource?.also { return it.uri }
        return super.getUri()
    }

    override fun close() {
        responseHeaders = null
        // Closing a template does not touch upstream; upstream is closed only when no template is
        // active.
        currentSource?.also {
            currentSource = null
            it.close()
        } ?: super.close()
    }

    override fun open(dataSpec: DataSpec): Long {
        // The result is stored even when null, so a non-template open clears the previous
        // currentSource and later calls go to upstream.
        openTemplate(dataSpec.uri).also {
            currentSource = it
        }?.also {
            return it.open(dataSpec)
        }
        return super.open(dataSpec)
    }

    override fun read(buffer: ByteArray, startOffset: Int, length: Int): Int {
        currentSource?.also {
            return it.read(buffer, startOffset, length)
        }
        return super.read(buffer, startOffset, length)
    }

    override fun addTransferListener(transferListener: TransferListener) {
        // Listeners always go to upstream, and to the template only if one is currently open.
        currentSource?.addTransferListener(transferListener)
        super.addTransferListener(transferListener)
    }
    // </editor-folder>

    private fun openTemplate(uri: Uri?): ByteArrayDataSource? {
        if (uri == null || !UriPredicate.m3u8PathPredicate.accept(uri)) {
            return null
        }
        // The mapped key serves both as the cache key and as the loader's lookup URI, so it must
        // equal a streamMap, master or media playlist URI to be found.
        val key = keyGenerator.map(uri)
        var bytes = sharedCache[key]
        if (null == bytes) {
            if (footprintEnabled) {
                Footprint.playbackStart.startSegmentAt(FOOTPRINT_LABEL)
            }
            bytes = hlsManifestLoader.loadBytes(key)
            // Null or empty bytes return null without caching, so this open falls back to upstream
            // and the next open of this key loads again.
            if (bytes == null || bytes.isEmpty()) {
                return null
            }
            if (footprintEnabled) {
                Footprint.playbackStart.endSegmentAt(FOOTPRINT_LABEL)
            }
            sharedCache[key] = bytes
        }
        // Case-insensitive keys let a lookup of content-length find Content-Length; a 1,234-byte
        // playlist reports 1234.
        responseHeaders = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER).also {
            it["Content-Length"] = mutableListOf(bytes.size.toString())
            it["Content-Type"] = mutableListOf("application/x-mpegURL")

        }
        return ByteArrayDataSource(bytes)
    }
}
