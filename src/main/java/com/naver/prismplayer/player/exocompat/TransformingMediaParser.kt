package com.naver.prismplayer.player.exocompat

import Ad.c_2
import Ad.d_2
import android.net.Uri
import androidx.media3.exoplayer.upstream.ParsingLoadable
import java.io.IOException
import java.io.InputStream

class TransformingMediaParser(
        private val baseParser: ParsingLoadable.Parser<c_2> = d_2(),
        private val transforms: List<(c_2) -> c_2>? = null
) : ParsingLoadable.Parser<c_2> {
    @Throws(IOException::class)
    override fun parse(uri: Uri, inputStream: InputStream): c_2 {
        // Parsing is fully delegated; the transforms then run on the parsed result.
        return baseParser.parse(uri, inputStream)
                .transform(transforms)
    }
}
