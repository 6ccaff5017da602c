package com.naver.prismplayer.videoadvertise

/**
 * The numeric code of an ad error; [AdErrorEvent.getErrorCode] reports it.
 */
class AdErrorCode(val errorCode: Int) {
    override fun toString(): String = "AdErrorCode($errorCode)"
}
