/*
 * Holds a multi-track entry; mediaOf uses only source, parsed into MediaResource.multiTrack.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class MultiTrack(
	@Expose
	val type: String,
	@Expose
	val source: String
)
