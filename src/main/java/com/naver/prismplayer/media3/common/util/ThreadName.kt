package com.naver.prismplayer.media3.common.util

/**
 * Name of the current thread.
 */
inline val currentThreadName: String
    get() = Thread.currentThread().name
