/*
 * Holds the pitch, roll and yaw that mediaDimensionOf copies into MediaDimension.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class ProjectionHeader(
	@Expose
	val pitch: Float,
	@Expose
	val roll: Float,
	@Expose
	val yaw: Float
)
