package com.naver.prismplayer.offline

import java.util.EnumSet

/**
 * 디바이스에서 다운로드 가능한 상태를 나타내는 값들을 나태내는 플래그
 *
 * @property flag 비트 연산에 사용하는 플래그 값
 */
enum class DownloadRequirement(val flag: Int) {
    /**
     * Each flag is a distinct power of two, so several can be OR-ed into one Int and tested
     * separately.
     */
    NETWORK(1),
    NETWORK_WIFI(2),
    DEVICE_IDLE(4),
    DEVICE_CHARGING(8),
    DEVICE_INTERNAL_STORAGE_NOT_LOW(16);

    companion object {
        /**
         * flags로부터 해당 flag값을 EnumSet으로 반환하는 함수
         *
         * @param flags Requirements
         * @return flags로부터 해당 flag값을 가진 DownloadRequirement 인스턴스들
         */
        fun fromFlags(flags: Int): EnumSet<DownloadRequirement> {
            val list = values().mapNotNull {
                // Bits matching no constant are ignored; flags 9 gives NETWORK and
                // DEVICE_CHARGING.
                if (flags and it.flag != 0) it else null
            }
            // EnumSet.copyOf throws on an empty list, so the empty set is built explicitly.
            return if (list.isEmpty()) EnumSet.noneOf(DownloadRequirement::class.java)
            else EnumSet.copyOf(list)
        }
    }
}
