/*
 * Lists three stream meta kinds: contents, end ads, success ads.
 */
package com.naver.prismplayer.videoadvertise

enum class StreamMetaType {
    CONTENTS,
    END_ADS,
    SUCCESS_ADS
}
