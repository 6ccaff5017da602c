/*
 * Converts waveform data to and from its domain entity, pairing path with sourcePath.
 */
package com.navercorp.cineditor.data.music.mapper

import com.navercorp.cineditor.data.music.model.WaveformData
import com.navercorp.cineditor.domain.base.Mapper
import com.navercorp.cineditor.domain.music.entity.WaveformEntity

object WaveformDataToEntityMapper : Mapper<WaveformData, WaveformEntity> {
    /**
     * map copies values into a fresh mutable list, whereas reverse passes the entity's own list
     * instance without copying.
     */
    override fun map(from: WaveformData): WaveformEntity {
        return WaveformEntity(
            from.path,
            from.valueCount,
            from.values.toMutableList(),
            from.storedPath
        )
    }

    override fun reverse(from: WaveformEntity): WaveformData {
        return WaveformData(
            from.sourcePath,
            from.valueCount,
            from.values,
            from.storedPath
        )
    }
}
