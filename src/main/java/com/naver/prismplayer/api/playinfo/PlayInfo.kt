package com.naver.prismplayer.api.playinfo

import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.hasPrefixAndSuffix
import lc.a_2

open class PlayInfo @JvmOverloads constructor(
	@a_2
	val errorCode: String?,
	@a_2
	val errorMessage: String?,
	@a_2
	val countryCode: String?,
	@a_2
	val meta: Meta?,
	@a_2
	val videos: Videos?,
	@a_2
	val streams: List<Stream>?,
	@a_2
	val captions: Captions?,
	@a_2
	val thumbnails: Thumbnails?,
	@a_2
	val trackings: Trackings?,
	@a_2
	val tId: String? = null,
	@a_2
	val transactionCreatedTime: Long? = null,
	@a_2
	val externalFeature: ExternalFeatures? = null,
	@a_2
	val metaPolicy: List<MetaPolicy>? = null,
	@a_2
	val serverTime: String? = null,
	@a_2
	val expireTime: String? = null
) {
	companion object {
		/**
		 * Parse single or multi infos
		 */
		@JvmStatic
		fun from(json: String): List<PlayInfo> {
			// Trimming first stops leading or trailing whitespace from failing the bracket checks.
			val string = json.trim()
			// Input wrapped in neither braces nor brackets yields an empty list rather than an
			// error.
			return when {
				// A single object is wrapped so callers always receive a list.
				string.hasPrefixAndSuffix("{", "}") -> listOf(parseJson(string, PlayInfo::class.java))
				// The TypeToken carries the List element type, which erasure would otherwise drop.
				string.hasPrefixAndSuffix("[", "]") -> parseJson(string, object : TypeToken<List<PlayInfo>>() {}.type)
				else -> emptyList()
			}
		}
	}
}
