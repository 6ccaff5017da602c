package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * Every field except masterVideoId is nullable, so each section of the response may be absent.
 */
class Meta(
	@a_2
	val masterVideoId: String,
	@a_2
	val contentId: String?,
	@a_2
	val serviceId: Int?,
	@a_2
	val count: Long?,
	@a_2
	val provider: Provider?,
	@a_2
	val subject: String?,
	@a_2
	val cover: Cover?,
	@a_2
	val advertise: Advertise?,
	@a_2
	val user: User?,
	@a_2
	val relationVideo: RelationVideo?,
	@a_2
	val multitrack: MultiTrack?,
	@a_2
	val apiList: List<Api>?,
	@a_2
	val live: Live?,
	@a_2
	val addon: Addon?,
	@a_2
	val playableStatus: String? = null,
	@a_2
	val trafficThrottling: Long? = null
)
