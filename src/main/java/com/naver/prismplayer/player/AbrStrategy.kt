/*
 * Declares the strategy choices, with BANDWIDTH as the only constant.
 */
package com.naver.prismplayer.player

enum class AbrStrategy {
    BANDWIDTH;
}
