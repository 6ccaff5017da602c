/*
 * Collects per-user audio levels through a private @Keep adder and an overall average with a @Keep
 * private setter, and exposes the entries ordered loudest first.
 */
package com.linecorp.planetkit.audio

import androidx.annotation.Keep

@Keep
data class PlanetKitAudioDescriptions (
    private val nVolumes: MutableList<PlanetKitAudioDescription> = mutableListOf()
) {
    @Keep
    private fun addVolume(userId: String, serviceId: String, averageLevel: Int, sentSubgroupName: String?, taggedSubgroupName: String?) {
        nVolumes.add(PlanetKitAudioDescription(userId, serviceId, averageLevel, sentSubgroupName, taggedSubgroupName))
    }

    val activeVolumes: List<PlanetKitAudioDescription>
        get() = nVolumes.sortedWith(ActiveVolumeComparator())

    var averageVolumeLevel: Int = 0
        @Keep
        private set

    class ActiveVolumeComparator : Comparator<PlanetKitAudioDescription> {
        override fun compare(o1: PlanetKitAudioDescription, o2: PlanetKitAudioDescription): Int {
            // The arguments are reversed, so higher levels come first: levels 10 and 40 come out
            // as 40 then 10, and equal levels keep their list order because sortedWith is stable.
            return compareValues(o2.averageVolumeLevel, o1.averageVolumeLevel)
        }
    }
}
