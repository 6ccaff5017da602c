package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import app.editor.callback.Controller
import java.util.Collections

class StreamDisplayContainer(
    override var adContainer: ViewGroup
) : AdDisplayContainer {
    /**
     * Starts empty, and is not used by equals, hashCode or copyWithContainer.
     */
    override var ads: Collection<AdItem> = Collections.emptySet()

    @Suppress("MemberVisibilityCanBePrivate")
    var adContainerHolder: Controller? = null

    /**
     * Enables destructuring such as val (container) = holder.
     */
    operator fun component1(): ViewGroup {
        return adContainer
    }

    /**
     * Returns a new StreamDisplayContainer with the current StreamDisplayContainer's data
     * except for the ViewGroup, which is the value passed into this method.
     *
     * @param adContainer the ViewGroup to use in the new StreamDisplayContainer
     * @return a new StreamDisplayContainer with the current StreamDisplayContainer's
     *         data except for the ViewGroup, which is the value passed into this method
     */
    fun copyWithContainer(
        adContainer: ViewGroup = this.adContainer
    ): StreamDisplayContainer {
        // Only the container carries over, so companions and adContainerHolder start at their
        // defaults in the copy.
        return StreamDisplayContainer(adContainer)
    }

    override fun toString(): String {
        return "StreamDisplayContainer(adContainer=$adContainer)"
    }

    /**
     * Two instances sharing one ViewGroup compare equal even if their companions differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is StreamDisplayContainer) {
            return false
        }
        return adContainer == other.adContainer
    }

    override fun hashCode(): Int {
        return adContainer.hashCode()
    }
}
