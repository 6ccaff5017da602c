/*
 * Holds loudness settings; mode is matched case-insensitively, and targetLoudness passes into
 * AudioNormalizeParams.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Property(
	@Expose
	val targetLoudness: Float,
	@Expose
	val mode: String
)
