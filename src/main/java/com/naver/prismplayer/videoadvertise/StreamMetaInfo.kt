/*
 * Mutable stream metadata that defaults to empty strings and the CONTENTS type.
 */
package com.naver.prismplayer.videoadvertise

data class StreamMetaInfo(
        var channel: String = "",
        var streamMetaType: StreamMetaType = StreamMetaType.CONTENTS,
        var currentEvent: String = ""
)
