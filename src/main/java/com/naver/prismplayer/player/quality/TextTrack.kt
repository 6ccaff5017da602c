package com.naver.prismplayer.player.quality

/**
 * A text (subtitle/caption) track: a [Track] named by its label, with its language.
 */
class TextTrack(
    id: String,
    label: String? = null,
    val language: String? = null,
    selectionFlags: Int = 0,
    containerMimeType: String? = null
) : Track(id, 0, label ?: "", selectionFlags, false, containerMimeType = containerMimeType) {

    override fun equals(other: Any?): Boolean =
        other is TextTrack && super.equals(other) && language == other.language

    override fun hashCode(): Int = 31 * super.hashCode() + (language?.hashCode() ?: 0)

    override fun toString(): String = super.toString() + ", language=$language"
}
