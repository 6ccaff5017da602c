package com.naver.prismplayer.api.playinfo.dash

import com.naver.prismplayer.player.ErrorCode
import com.naver.prismplayer.player.PrismPlayerException
import com.naver.prismplayer.player.createPrismPlayerException
import com.naver.prismplayer.api.playinfo.playApiErrorOf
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
            is XmlPullParserException -> ErrorCode.Io.Dash.invalidXml
                .createPrismPlayerException(e.message, e)
            else -> ErrorCode.Io.Dash.unspecified
                .createPrismPlayerException(e.message, e)
        }
        throw throwEx
    }
}

/**
 * Reads the play API's MPD document. An `Error` root (`code`, `message`) becomes the play API's
 * error; any other failure a parsing error (see [runThrowing]).
 */
class MPDParser {
    fun parse(uri: String, xml: String): MPD = runThrowing {
        val parser = android.util.Xml.newPullParser()
        parser.setInput(java.io.StringReader(xml))
        var eventType = parser.eventType
        while (eventType != org.xmlpull.v1.XmlPullParser.START_TAG) {
            if (eventType == org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                throw XmlPullParserException("no root element: $uri")
            }
            eventType = parser.next()
        }
        when (parser.name) {
            MPDConstants.ERROR -> throw playApiErrorOf(
                parser.getAttributeValue(null, MPDConstants.ERROR_CODE) ?: "UNKNOWN",
                parser.getAttributeValue(null, MPDConstants.ERROR_MESSAGE)
            )
            MPDConstants.MPD -> MPD(
                dynamic = parser.getAttributeValue(null, "type") == MPDConstants.DYNAMIC,
                body = xml
            )
            else -> throw XmlPullParserException("unexpected root element: ${parser.name}")
        }
    }
}
