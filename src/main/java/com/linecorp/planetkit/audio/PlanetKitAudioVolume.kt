package com.linecorp.planetkit.audio

import androidx.annotation.Keep
import com.linecorp.planetkit.session.PlanetKitUser

/**
 *
 * (KO) 장치의 오디오 볼륨을 제공합니다 <br>
 *
 */
@Keep
data class PlanetKitAudioVolume(private val nUserId: String, private val nServiceId: String, val averageLevel: Int) {
    /**
     * 볼륨에 해당하는 Peer 정보
     */
    val user = PlanetKitUser(nUserId, nServiceId)
}
