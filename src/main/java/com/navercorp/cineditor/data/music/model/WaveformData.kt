/*
 * Serializable waveform for a file path: a value count, integer values, and a stored path
 * defaulting to empty.
 */
package com.navercorp.cineditor.data.music.model

import java.io.Serializable

data class WaveformData(
    val path: String,
    var valueCount: Int,
    var values: @JvmSuppressWildcards List<Int>,
    var storedPath: String = ""
) : Serializable
