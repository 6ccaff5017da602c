/*
 * Holds a related-video entry; mediaOf parses only source, as the relation URI.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class RelationVideo(
	@Expose
	val type: String,
	@Expose
	val source: String
)
