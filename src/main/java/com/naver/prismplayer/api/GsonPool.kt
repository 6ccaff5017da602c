/*
 * Keeps a lock-guarded queue of configured Gson instances so callers can reuse them instead of
 * building a new one for each parse. borrow takes the oldest pooled instance or builds a new one
 * with adapters for LiveStatus, Uri and the unsigned integer types, release returns an instance to
 * the queue, and use wraps those two calls around a block.
 */
package com.naver.prismplayer.api

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.naver.prismplayer.api.serializer.EnumSerializer
import com.naver.prismplayer.api.serializer.UriSerializer
import com.naver.prismplayer.live.LiveStatus
import java.util.LinkedList

/**
 * Gson Pool
 */
internal object GsonPool {

    private val lock = Any()

    private val gsonPool = LinkedList<Gson>()

    /**
     * The pool has no size limit and grows only through release, so while it is empty every borrow
     * builds a fresh instance.
     */
    fun borrow(): Gson {
        return synchronized(lock) {
            gsonPool.run {
                if (isEmpty()) {
                    GsonBuilder()
                        .registerTypeAdapter(LiveStatus::class.java, EnumSerializer(LiveStatus::class.java))
                        .registerTypeAdapter(Uri::class.java, UriSerializer())
                        .registerTypeAdapter(UByte::class.java, UByteTypeAdapter())
                        .registerTypeAdapter(UShort::class.java, UShortTypeAdapter())
                        .registerTypeAdapter(UInt::class.java, UIntTypeAdapter())
                        .registerTypeAdapter(ULong::class.java, ULongTypeAdapter())
                        .create()
                } else {
                    removeFirst()
                }
            }
        }
    }

    fun release(gson: Gson) {
        synchronized(lock) {
            gsonPool.add(gson)
        }
    }

    inline fun <R> use(block: (gson: Gson) -> R): R {
        val gson = borrow()
        return block(gson).also {
            release(gson)
        }
    }
}
