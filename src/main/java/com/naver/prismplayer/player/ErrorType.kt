/*
 * Maps each error category to a one-letter code character.
 */
package com.naver.prismplayer.player

@Deprecated("PrismPlayerException 에 정의된 상수 사용")
enum class ErrorType(val code: Char) {
    LOAD('L'),

    PLAYER('P'),

    AD('A'),

    DEV('D'),

    LIVE('V'),

    UNKNOWN('U')
}
