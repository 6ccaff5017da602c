/*
 * Holds the metadata block of a play-info response. mediaOf reads it for ids, title, service id,
 * live times, user, cover, ad request and API endpoints, and it uses trafficThrottling only when
 * the value is positive.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Meta(
	@Expose
	val masterVideoId: String,
	@Expose
	val contentId: String?,
	@Expose
	val serviceId: Int?,
	@Expose
	val count: Long?,
	@Expose
	val provider: Provider?,
	@Expose
	val subject: String?,
	@Expose
	val cover: Cover?,
	@Expose
	val advertise: Advertise?,
	@Expose
	val user: User?,
	@Expose
	val relationVideo: RelationVideo?,
	@Expose
	val multitrack: MultiTrack?,
	@Expose
	val apiList: List<Api>?,
	@Expose
	val live: Live?,
	@Expose
	val addon: Addon?,
	@Expose
	val playableStatus: String? = null,
	@Expose
	val trafficThrottling: Long? = null
)
