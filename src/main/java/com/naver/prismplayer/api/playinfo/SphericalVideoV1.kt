/*
 * Holds the spherical rendering fields read by createMediaDimension; unrecognized stereoMode or
 * projectionType strings fall back to defaults.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class SphericalVideoV1(
	@Expose
	val projectionHeader: ProjectionHeader?,
	@Expose
	val stereoMode: String,
	@Expose
	val projectionType: String
)
