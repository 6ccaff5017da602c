/*
 * DASH manifest parser that lets the base parser read the stream, then passes the manifest through
 * each transform in list order, each one receiving the previous transform's result.
 */
package com.naver.prismplayer.player.exocompat

import androidx.media3.exoplayer.dash.manifest.DashManifest
import androidx.media3.exoplayer.dash.manifest.DashManifestParser
import android.net.Uri
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException
import java.io.InputStream

class TransformingMediaParser(
        private val baseParser: ParsingLoadable.Parser<DashManifest> = DashManifestParser(),
        private val transforms: List<(DashManifest) -> DashManifest>? = null
) : ParsingLoadable.Parser<DashManifest> {
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): DashManifest {
        // An exception from the base parser or from any transform propagates unchanged to the
        // caller.
        return baseParser.parse(uri, inputStream)
                .transform(transforms)
    }
}

// Runs the transforms in list order, each on the previous result; no transforms keep the value.
private fun <T> T.transform(transforms: List<(T) -> T>?): T =
    transforms?.fold(this) { value, transform -> transform(value) } ?: this
