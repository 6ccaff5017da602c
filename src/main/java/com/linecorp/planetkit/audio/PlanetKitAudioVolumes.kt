/*
 * Collects per-user audio levels and returns them as a copy ordered loudest first.
 */
package com.linecorp.planetkit.audio

import androidx.annotation.Keep
import kotlin.comparisons.compareValues

/**
 *
 * (KO) 장치의 오디오 볼륨을 제공합니다 <br>
 *
 * (EN) Device's audio volumes <br>
 *
 */
@Keep
data class PlanetKitAudioVolumes(private val nVolumes: MutableList<PlanetKitAudioVolume> = mutableListOf()) {
    var averageVolume: Int = 0
        @Keep
        private set

    @Keep
    private fun addVolume(userId: String, serviceId: String, averageLevel: Int) {
        nVolumes.add(PlanetKitAudioVolume(userId, serviceId, averageLevel))
    }

    fun getActiveVolumes(): List<PlanetKitAudioVolume> {
        // sortedWith returns a new stable-sorted list and leaves nVolumes in arrival order, so
        // levels 3, 7, 5 come back as 7, 5, 3, and ties keep their insertion order.
        return nVolumes.sortedWith(VolumeComparator())
    }

    // Sorts by average level, loudest first
    internal class VolumeComparator : Comparator<PlanetKitAudioVolume> {
        override fun compare(first: PlanetKitAudioVolume, second: PlanetKitAudioVolume): Int {
            return compareValues(second.averageLevel, first.averageLevel)
        }
    }
}
