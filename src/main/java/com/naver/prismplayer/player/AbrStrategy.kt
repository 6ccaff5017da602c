package com.naver.prismplayer.player

/**
 * BANDWIDTH is the only constant, so exhaustive when expressions need one branch.
 */
internal enum class AbrStrategy {
    BANDWIDTH;
}
