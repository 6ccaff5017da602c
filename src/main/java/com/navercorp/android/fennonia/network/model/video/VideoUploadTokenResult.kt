/*
 * Bundles an upload token's fields into one value, with an untyped string-keyed data map.
 */
package com.navercorp.android.fennonia.network.model.video

data class VideoUploadTokenResult(val token: String, val type: String, val data: Map<String, Any>, val createTime: Long, val expireTime: Long, val version: String, val videoId: String, val region: String)
