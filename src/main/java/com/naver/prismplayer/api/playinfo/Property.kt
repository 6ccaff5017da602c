package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Pairs a float targetLoudness with a mode string.
 */
class Property(
	@a_2
	val targetLoudness: Float,
	@a_2
	val mode: String
)
