/*
 * Exposes waveform loading by creating a fresh WaveExtractor for each path.
 */
package com.navercorp.cineditor.data.music.datasource

import io.reactivex.Observable

class WaveformDataSource {

    fun loadWaveform(path: String): Observable<Int> {
        val wave = WaveExtractor()
        return wave.extract(path)
    }

}
