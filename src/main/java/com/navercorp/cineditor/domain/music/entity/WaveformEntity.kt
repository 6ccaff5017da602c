/*
 * Mutable waveform data; valueCount is its own field, not derived from values.
 */
package com.navercorp.cineditor.domain.music.entity

data class WaveformEntity(
    var sourcePath: String = "",
    var valueCount: Int = 0,
    var values: MutableList<Int> = mutableListOf(),
    var storedPath: String = "",
)
