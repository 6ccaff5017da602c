/*
 * Lists two offset kinds: content elapsed time or position offset.
 */
package com.naver.prismplayer.videoadvertise

enum class OffsetType {
    CONTENT_ELAPSED_TIME,
    POSITION_OFFSET
}
