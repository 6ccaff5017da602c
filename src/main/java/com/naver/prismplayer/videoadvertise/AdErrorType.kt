/*
 * Names the three kinds of ad error that AdErrorEvent carries.
 */
package com.naver.prismplayer.videoadvertise

enum class AdErrorType {
    LOAD, PLAY, STREAM
}
