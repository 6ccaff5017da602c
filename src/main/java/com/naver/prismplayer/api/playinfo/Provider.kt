package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * The only field, name, may be null.
 */
class Provider(
	@a_2
	val name: String?
)
