/*
 * Holds the provider name that mediaOf copies into MediaMeta.providerName.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Provider(
	@Expose
	val name: String?
)
