/*
 * Holds the identifiers and a mutable `extras` map that loaders read when building `Media`.
 * Extension properties elsewhere store typed values in that map. By default `copy` gives the new
 * instance its own copy of `extras`, so writing to the copy's map leaves the original unchanged.
 */
package com.naver.prismplayer

import com.naver.prismplayer.utils.ellipsize

/**
 * [MediaSource2]는 [MediaLoader]가 [Media]를 로딩하는데 필요한 객체를 담고 있는 개체입니다.
 *
 * @see Media
 * @see MediaLoader
 */
open class MediaSource2(
    val id: String,
    val url: String = id,
    val data: Any = id,
    val extras: MutableMap<String, Any> = mutableMapOf(),
    val title: String? = null,
    val description: String? = null,
    val coverUrl: String? = null
) {

    companion object {
        /**
         * This single shared instance has an empty id and url, and its `data` also defaults to the
         * id. Its `extras` map is mutable and seen by everyone who uses `EMPTY`.
         */
        @JvmField
        val EMPTY = MediaSource2("", "")
    }

    @JvmOverloads
    fun copy(id: String = this.id,
             url: String = this.url,
             data: Any = this.data,
             extras: MutableMap<String, Any> = this.extras.toMutableMap(),
             title: String? = this.title,
             description: String? = this.description,
             coverUrl: String? = this.coverUrl): MediaSource2 {
        // This always builds a plain `MediaSource2`, so a subclass's type and extra state are not
        // carried into the copy.
        return MediaSource2(id, url, data, extras, title, description, coverUrl)
    }

    override fun toString(): String {
        // The id is shortened to 10 characters and the url to 50, while title, description and
        // coverUrl print in full.
        return "${javaClass.simpleName}@${Integer.toHexString(hashCode())}(" +
            "id='${id.ellipsize(10)}', url='${url.ellipsize(50)}', data class=${data.javaClass.name}, extras size=${extras.size}, " +
            "title='$title'" +
            "description='$description'" +
            "coverUrl='$coverUrl')"
    }

}
