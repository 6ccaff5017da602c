package com.linecorp.planetkit

/**
 * Each constant carries the integer code in nRepresentation; fromRepresentation maps a code back
 * to its constant.
 */
@Suppress("unused")
enum class PlanetKitVideoPauseReason(internal val nRepresentation: Int) {
    /** 유저에 의해서 화상통화를 끈 경우 */
    BY_USER(0),

    /** 인터럽트된 경우 */
    BY_INTERRUPT(1),

    /** 알 수 없음 */
    UNKNOWN(2),

    /** 내부에 의해서 중단한 경우 */
    INTERNAL(3),

    /** 화상통화를 사용할 수 없을 떄,  방장이 모든 사용자들에게 동시에 화상통화를 시작시킬 떄 */
    ENABLE_VIDEO_RESPONSE(4),

    /** 카메라가 비활성화된 경우 */
    CAMERA_INACTIVE(5),

    /** Audio를 Hold 하는 경우 */
    HOLD(6)
    ;

    companion object {
        /**
         * Scans every constant for a matching code. A code that matches none yields UNKNOWN
         * instead of throwing.
         */
        fun fromRepresentation(value: Int): PlanetKitVideoPauseReason {
            PlanetKitVideoPauseReason.values().forEach {
                if (it.nRepresentation == value) {
                    return it
                }
            }

            return UNKNOWN
        }
    }
}
