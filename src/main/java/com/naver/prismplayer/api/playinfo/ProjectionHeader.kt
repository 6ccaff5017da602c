package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Holds pitch, roll and yaw as non-null floats.
 */
class ProjectionHeader(
	@a_2
	val pitch: Float,
	@a_2
	val roll: Float,
	@a_2
	val yaw: Float
)
