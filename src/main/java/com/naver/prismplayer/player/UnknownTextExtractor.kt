package com.naver.prismplayer.player

import androidx.media3.common.C
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorInput
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.PositionHolder
import androidx.media3.extractor.SeekMap
import androidx.media3.common.Format
import java.io.IOException

/**
 * Any input is exposed as a single text track of type text/x-unknown that keeps the sample MIME
 * type as its codecs. The bytes themselves are skipped.
 */
internal class UnknownTextExtractor(private val format: Format) : Extractor {
    /**
     * Accepts every input without inspecting it.
     */
    override fun sniff(input: ExtractorInput) = true

    override fun init(output: ExtractorOutput) {
        // track id 0, text track type
        val trackOutput = output.track(0, 3)
        // unseekable, duration unset
        output.seekMap(SeekMap.Unseekable(C.TIME_UNSET))
        output.endTracks()
        trackOutput.format(
            format.buildUpon()
                .setSampleMimeType("text/x-unknown")
                .setCodecs(format.sampleMimeType)
                .build()
        )
    }

    /**
     * Returns -1 once c reports -1, and 0 for every other call.
     */
    @Throws(IOException::class)
    override fun read(input: ExtractorInput, seekPosition: PositionHolder): Int =
        if (input.skip(Int.MAX_VALUE) == -1) {
            -1
        } else 0

    override fun release() = Unit

    override fun seek(position: Long, timeUs: Long) = Unit
}
