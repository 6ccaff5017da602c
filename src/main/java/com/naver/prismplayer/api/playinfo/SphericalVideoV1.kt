package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * projectionHeader may be null; stereoMode and projectionType are declared non-null.
 */
class SphericalVideoV1(
	@a_2
	val projectionHeader: ProjectionHeader?,
	@a_2
	val stereoMode: String,
	@a_2
	val projectionType: String
)
