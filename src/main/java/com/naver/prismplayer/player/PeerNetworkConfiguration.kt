package com.naver.prismplayer.player

data class PeerNetworkConfiguration(
        // P2P 인프라 사용 여부
        val enabled: Boolean = true,
        val resolution: Int = 700
) {
    /**
     * Shared instance with the defaults: enabled, resolution 700.
     */
    companion object {
        /**
         * Default instance of [PeerNetworkConfiguration].
         */
        val DEFAULT = PeerNetworkConfiguration()
    }
}
