package com.naver.prismplayer

import android.net.Uri
import com.naver.prismplayer.utils.buildUri
import com.naver.prismplayer.utils.parseTrimmedUri

data class LiveThumbnail(
    /** url template of thumbnail */
    val template: String,
    /** size to request thumbnail */
    val sizeHint: Int,
    /** first time to request thumbnail */
    val timeHint: Long,
    /** definition of time value */
    val timeDefinition: String,
    /** Thumbnail request parameters **/
    val requestParams: Map<String, Pair<String, String>>
) {
    /**
     * Build URL as String considering thumbnail properties ([template], [timeDefinition])
     *
     *
     */
    @Deprecated("Use `toUri()` instead.", replaceWith = ReplaceWith("toUri()"))
    fun toUriString(second: Int): String = toUri(second).toString()

    /**
     * Build URL as Uri considering thumbnail properties ([template], [timeDefinition], [requestParams])
     *
     *
     */
    fun toUri(second: Int, vararg requestParamKeys: String): Uri {


        // Every occurrence of timeDefinition is replaced by the second. For example,
        // "thumb_#T.jpg" with "#T" and 30 gives "thumb_30.jpg". An empty timeDefinition is skipped
        // because replacing "" would insert the number between every character.
        val uri = if (timeDefinition.isNotEmpty()) {
            template.replace(timeDefinition, second.toString())
                .parseTrimmedUri()
        } else {
            template.parseTrimmedUri()
        }

        return if (requestParamKeys.isNotEmpty()) {

            uri.buildUri {
                // Keys missing from requestParams are skipped. Each pair supplies the real query
                // name and value, and parameters are appended in key order, duplicates included.
                requestParamKeys.forEach { key ->
                    requestParams[key]?.let { pair ->
                        appendQueryParameter(pair.first, pair.second)
                    }
                }


            }
        } else {
            uri
        }
    }

}
