/*
 * An ad failure as a throwable exception that carries its type and code, passed to
 * AdErrorListener.
 */
package com.naver.prismplayer.videoadvertise

class AdErrorEvent(
        val adErrorType: AdErrorType,
        val adErrorCode: AdErrorCode,
        override val message: String? = ""
) : Exception(message) {

    fun getErrorCode(): Int {
        return adErrorCode.errorCode
    }

    interface AdErrorListener {
        fun onAdError(event: AdErrorEvent)
    }
}
