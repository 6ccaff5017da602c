package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.FocusPriority
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import org.xmlpull.v1.XmlPullParserException

/**
 * 선언한 block 을 수행하면서 발생하는 예외를 [PrismPlayerException] 으로 변환
 *
 * @param block 예외를 catch 하고싶은 구문
 * @return block 의 반환값을 그대로 반환함
 */
private inline fun <R> runThrowing(block: () -> R): R {
    // A PrismPlayerException passes through unchanged, so an error code set deeper down is kept.
    // XML errors and any other Throwable get a parsing error code and keep the original as the
    // cause.
    return try {
        block()
    } catch (e: Throwable) {
        val throwEx = when (e) {
            is PrismPlayerException -> e
            is XmlPullParserException -> FocusPriority.ErrorCodes.Mpd.Parsing.xmlPullParser()
                .createPrismPlayerException(e.message, e)
            else -> FocusPriority.ErrorCodes.Mpd.Parsing.unknown()
                .createPrismPlayerException(e.message, e)
        }
        throw throwEx
    }
}
