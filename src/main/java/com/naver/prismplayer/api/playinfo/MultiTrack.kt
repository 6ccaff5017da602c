package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Pairs a type string with a source string; both are declared non-null.
 */
class MultiTrack(
	@a_2
	val type: String,
	@a_2
	val source: String
)
