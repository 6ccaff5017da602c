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
        val previousIds = volumeMap.keys.toList()
        audioDescriptions.let {
            // Only the current batch is kept. A user missing from activeVolumes is removed
            // and drops to level 0.
            volumeMap.clear()
            it.activeVolumes.forEach { audio ->
                volumeMap[audio.user.userId] = audio
            }
        }
        // Ids from the previous and the current batch are passed. For example, with A=40 stored and a
        // batch of only B=10, A gets 0 and B=10 is applied.
        val volumeUpdatedIds = (previousIds + volumeMap.keys).distinct()
        volumeStateFlow.updateVolumes(volumeUpdatedIds) {
            val audioDescription = volumeMap[it.id]
            // A member with no stored entry gets level 0.
            it.copy(averageVolumeLevel = audioDescription?.averageVolumeLevel ?: 0)
        }
    }
}
