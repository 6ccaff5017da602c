package com.nhn.android.kin.vodplayer.etc.support.util

import android.content.Intent
import com.naver.prismplayer.MediaSource2

private const val EXTRA_SOURCE_KEY = "com.nhn.android.kin.vodplayer.SOURCE_KEY"

/** Sources handed on lately; a player screen started again from its intent finds its source again. */
private const val MAX_SOURCES = 16
private val sources = object : LinkedHashMap<String, MediaSource2>() {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, MediaSource2>?) = size > MAX_SOURCES
}
private var lastKey = 0L

/**
 * A player source is no Parcelable: the intent carries a key, and the source stays in this process
 * under it for the screen that the intent starts. A null source takes the key away.
 */
fun Intent.setSource(source: MediaSource2?) {
    if (source == null) {
        removeExtra(EXTRA_SOURCE_KEY)
        return
    }
    val key = synchronized(sources) {
        val key = "source-${++lastKey}"
        sources[key] = source
        key
    }
    putExtra(EXTRA_SOURCE_KEY, key)
}

/** The source that setSource put on the intent, or null (none, or this process did not hand it on). */
fun getSource(intent: Intent): MediaSource2? {
    val key = intent.getStringExtra(EXTRA_SOURCE_KEY) ?: return null
    return synchronized(sources) { sources[key] }
}
