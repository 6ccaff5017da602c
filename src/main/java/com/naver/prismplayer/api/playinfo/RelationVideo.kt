package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Same shape as MultiTrack: a type string and a source string.
 */
class RelationVideo(
	@a_2
	val type: String,
	@a_2
	val source: String
)
