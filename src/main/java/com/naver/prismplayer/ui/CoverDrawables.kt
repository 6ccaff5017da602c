package com.naver.prismplayer.ui

import android.graphics.drawable.Drawable
import android.net.Uri
import app.chapter.Chapter
import com.naver.prismplayer.MediaSprite
import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.live.LiveStatusModel

/**
 * The values the player UI falls back to before (or without) a media that sets them.
 */
object CoverDrawables {
    /** No cover: the cover views show nothing. */
    val clearCoverDrawable: Drawable? = null

    fun defaultCoverImage(): Drawable? = clearCoverDrawable

    fun defaultSprite() = MediaSprite(emptyArray(), 0, 0, 0, 0, 0, 0)

    fun defaultNextVideoMeta() = NextVideoMeta()

    fun defaultRelatedList() = RelatedSection()

    fun emptyChapter() = Chapter("", 0L, 0L)

    fun emptyLiveStatusModel() = LiveStatusModel("", LiveStatus.BOOKED, null, 0L)
}
