/*
 * Serves HLS playlist bytes for a URI from a ManifestResource. Pre-supplied streams in streamMap
 * are tried first. Otherwise, each hlsManifestParams entry, turned into an HlsPackager at
 * construction, can answer in two ways: with a written master playlist when the URI matches its
 * master URI, or with a media playlist stored under that URI.
 */
package com.naver.prismplayer.player.upstream

import com.naver.prismplayer.ManifestResource
import com.naver.prismplayer.manifest.hls.MasterPlaylistWriter
import com.naver.prismplayer.manifest.hls.MediaPlaylist

class HlsManifestLoader internal constructor(private val manifestResource: ManifestResource) {

    private val entries: MutableList<HlsPackager> = mutableListOf()

    /**
     * One packager per hlsManifestParams entry. A null hlsManifestParams leaves entries empty, so loadBytes can
     * then only serve streams.
     */
    init {
        manifestResource.hlsManifestParams?.forEach {
            val masterPlaylist = MasterPlaylistWriter(
                uri = it.masterUri,
                audioGroup = it.groupId,
                subtitleGroup = it.groupName,
                version = it.version
            )
            val mediaPlaylists = it.mediaPlaylists.map { (url, source) ->
                url to MediaPlaylist(source)
            }.toMap()
            entries.add(
                HlsPackager(
                    masterPlaylist = masterPlaylist,
                    mediaPlaylists = mediaPlaylists
                )
            )
        }
    }

    private fun findEntry(entries: List<HlsPackager>, uri: String): HlsPackager? {
        return entries.find {
            // An entry with no media playlists never matches, so pack is reached only with a
            // non-empty map.
            it.masterPlaylist?.uri == uri && !it.mediaPlaylists.isNullOrEmpty()
        }
    }

    private fun findMediaPlaylist(entries: List<HlsPackager>, uri: String): MediaPlaylist? {
        // The first entry that maps the URI ends the search; entries without a match let the loop
        // continue.
        entries.forEach { entry ->
            return entry.mediaPlaylists?.get(uri) ?: return@forEach
        }
        return null
    }

    fun loadBytes(uri: String): ByteArray? {
        (manifestResource.streamMap?.get(uri))?.also { input ->
            return if (input.markSupported()) {
                // Rewinding to the mark lets each call read the content again instead of getting
                // an exhausted stream.
                input.reset()
                input.readBytes()
            } else {
                // A stream without mark support gives null without trying the playlist entries
                // below.
                null
            }
        }

        if (entries.isEmpty()) {
            return null
        }
        findEntry(entries, uri)?.pack()?.also { return it }
        return findMediaPlaylist(entries, uri)?.toBytes()
    }


    data class HlsPackager(
        val masterPlaylist: MasterPlaylistWriter? = null,
        val mediaPlaylists: Map<String, MediaPlaylist>? = null,
    ) {
        fun pack(): ByteArray? {
            // The master playlist is written with all media playlists of this entry, in the map's
            // iteration order.
            return masterPlaylist?.toBytes(mediaPlaylists!!.values.toList())
        }
    }
}
