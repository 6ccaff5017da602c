package com.nhn.android.kin.call.data.gateway

import com.linecorp.planetkit.audio.PlanetKitAudioDescription
import com.linecorp.planetkit.audio.PlanetKitAudioDescriptions
import com.nhn.android.kin.call.domain.model.GroupClassMemberVolumeState
import com.nhn.android.kin.call.log.Logger
import conference.ConferenceSession
import kotlinx.coroutines.flow.MutableStateFlow

internal class PeersAudioDescriptionHandler(
    private val volumeStateFlow: MutableStateFlow<GroupClassMemberVolumeState>,
    private val volumeMap: MutableMap<String, PlanetKitAudioDescription>
) : (ConferenceSession, PlanetKitAudioDescriptions) -> Unit {

    override fun invoke(conference: ConferenceSession, audioDescriptions: PlanetKitAudioDescriptions) {
        Logger.d("KinCall", "GroupClassConnectionManagerImpl#onPeersAudioDescriptionUpdated")
        audioDescriptions.let {
            // Entries are added or overwritten but never removed here. A user missing from
            // activeVolumes keeps their last level.
            it.activeVolumes.forEach { audio ->
                volumeMap[audio.user.userId] = audio
            }
        }
        // Every id ever seen is passed, not just this batch. For example, with A=40 stored and a
        // batch of only B=10, both A=40 and B=10 are applied.
        val volumeUpdatedIds = volumeMap.keys.toList()
        volumeStateFlow.updateVolumes(volumeUpdatedIds) {
            val audioDescription = volumeMap[it.id]
            // A member with no stored entry gets level 0.
            it.copy(averageVolumeLevel = audioDescription?.averageVolumeLevel ?: 0)
        }
    }
}
