/*
 * Holds one user's average audio level and optional subgroup names, and builds a PlanetKitUser
 * from the private id strings.
 */
package com.linecorp.planetkit.audio

import androidx.annotation.Keep
import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitAudioDescription (
    private val nUserId: String,
    private val nServiceId: String,
    val averageVolumeLevel: Int,
    val sentSubgroupName: String?,
    val taggedSubgroupName: String?,

    ) {
    val user = PlanetKitUser(nUserId, nServiceId)
}
