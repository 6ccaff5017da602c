/*
 * Flattens AudioPlayHistoryParams into a String map, with booleans written as "true" or "false".
 */
@file:JvmName("AudioPlayHistoryParamsKt")

package com.naver.prismplayer.api.audioplatform

fun AudioPlayHistoryParams.toRecordBodyMap(): Map<String, String> {
    val params = mutableMapOf<String, String>(
        "contentsId" to contentsId,
        "useRecentlyPlayedGroup" to if (useRecentlyPlayedGroup) "true" else "false",
        "platform" to platform
    )
    // A null groupId adds no key, and playHistoryId and startBySyncPosition are never included.
    groupId?.let { params["groupId"] = it }
    return params
}
