/*
 * Reads and writes the gpop, playTime and qoe entries of PlayerPreference. gpop and qoe are stored
 * as raw strings, while playTime is stored as JSON through one shared Gson instance.
 */
package com.naver.prismplayer

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.naver.prismplayer.analytics.pcpt.model.PctModel
import com.naver.prismplayer.analytics.pcpt.model.PctModelWrapper
import com.naver.prismplayer.analytics.pcpt.model.PlayTime
import com.naver.prismplayer.api.strategy.GsonExclusionStrategy

/**
 * Writes null fields explicitly, and is the same instance used for both storing and loading
 * playTime.
 */
private val gson = GsonBuilder()
        .setExclusionStrategies(GsonExclusionStrategy())
        .serializeNulls()
        .apply {
            registerTypeAdapter(PctModel::class.java, PlayTimeDeserializer)
            registerTypeAdapter(PctModel::class.java, PlayTimeSerializer)
        }
        .create()

internal fun getGson() = gson

@Suppress("NOTHING_TO_INLINE")
internal inline fun PlayerPreference.getGpop(): String? = getString("gpop")

@Suppress("NOTHING_TO_INLINE")
internal inline fun PlayerPreference.getPlayTime(): PctModelWrapper? = runCatching {
    getString("playTime")?.let { json ->
        gson.fromJson(json, PctModelWrapper::class.java)
    }?.takeIf { it.fullUrl.isNotEmpty() }?.takeIf { (it.data as? PlayTime)?.infos?.isNotEmpty() == true }
}.getOrNull()

@Suppress("NOTHING_TO_INLINE")
internal inline fun PlayerPreference.getQoe(): String? = getString("qoe")

@Suppress("NOTHING_TO_INLINE")
internal inline fun PlayerPreference.setGpop(gpop: String?) {
    putString("gpop", gpop)
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun PlayerPreference.setPlayTime(pctModelWrapper: PctModelWrapper?) {
    // A null wrapper clears the key, a wrapper with isPt false leaves the stored value untouched,
    // and a serialization failure is swallowed without writing.
    when {
        pctModelWrapper == null -> putString("playTime", null)
        pctModelWrapper.isPt -> runCatching {
            gson.toJson(pctModelWrapper).let {
                putString("playTime", it)
            }
        }
    }
}

@Suppress("NOTHING_TO_INLINE")
internal inline fun PlayerPreference.setQoe(qoe: String?) {
    putString("qoe", qoe)
}
