package com.naver.prismplayer.api.playinfo.dash

/**
 * How a representation's segments are addressed: [SegmentTemplate], [SegmentList] or
 * [SingleSegmentBase].
 */
interface SegmentInfo
