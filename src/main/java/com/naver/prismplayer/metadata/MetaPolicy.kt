package com.naver.prismplayer.metadata

import androidx.annotation.Keep
import lc.a_2
import lc.c_2

/**
 * MetaPlatformProvider reads only componentType and url; eventTable is parsed but unused there.
 */
@Keep
data class MetaPolicy(
    @c_2("componentType")
    @a_2
    val componentType: String,

    @c_2("eventTable")
    @a_2
    val eventTable: List<MetaPolicyEvent>,

    @c_2("url")
    @a_2
    val url: String
)
