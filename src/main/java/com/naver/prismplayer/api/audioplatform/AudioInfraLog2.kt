/*
 * Has the same fields as AudioInfraLog but without @Expose, so a Gson instance that needs that
 * annotation skips all of them.
 */
package com.naver.prismplayer.api.audioplatform

class AudioInfraLog2 @JvmOverloads constructor(
    val aid: String? = null,
    val sid: Int,
    val cc: String? = null,
    val q: String? = null,
    val du: Long?,
    val cdn: String? = null
)
