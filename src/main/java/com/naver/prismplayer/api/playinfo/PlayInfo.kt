package com.naver.prismplayer.api.playinfo

import com.google.gson.reflect.TypeToken
import com.naver.prismplayer.api.parseJson
import com.naver.prismplayer.metadata.MetaPolicy
import com.naver.prismplayer.utils.hasPrefixAndSuffix
import com.google.gson.annotations.Expose

open class PlayInfo @JvmOverloads constructor(
	@Expose
	val errorCode: String?,
	@Expose
	val errorMessage: String?,
	@Expose
	val countryCode: String?,
	@Expose
	val meta: Meta?,
	@Expose
	val videos: Videos?,
	@Expose
	val streams: List<Stream>?,
	@Expose
	val captions: Captions?,
	@Expose
	val thumbnails: Thumbnails?,
	@Expose
	val trackings: Trackings?,
	@Expose
	val tId: String? = null,
	@Expose
	val transactionCreatedTime: Long? = null,
	@Expose
	val externalFeature: ExternalFeatures? = null,
	@Expose
	val metaPolicy: List<MetaPolicy>? = null,
	@Expose
	val serverTime: String? = null,
	@Expose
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
