/*
 * Holds the views an ad display uses: a required ad container, four optional containers that
 * default to null, and the ads assigned to it.
 */
package com.naver.prismplayer.videoadvertise

import android.view.ViewGroup
import android.widget.FrameLayout
import java.util.Collections

data class AdDisplayContainerImpl @JvmOverloads constructor(override var adContainer: ViewGroup,
                                  var nonLinearAdContainer: NonLinearAdContainer? = null,
                                  var outerNonLinearAdContainer: FrameLayout? = null,
                                  var adBreakLayout: FrameLayout? = null,
                                  var blackOutContainer: FrameLayout? = null)
    : AdDisplayContainer {

    /**
     * Starts as an empty immutable set, so callers replace the whole collection instead of adding
     * to it.
     */
    override var ads: Collection<AdItem> = Collections.emptySet()

    /**
     * Prints the five constructor properties under the interface name; ads is left out.
     */
    override fun toString(): String =
        "AdDisplayContainer(adContainer=$adContainer, nonLinearAdContainer=$nonLinearAdContainer, " +
            "outerNonLinearAdContainer=$outerNonLinearAdContainer, adBreakLayout=$adBreakLayout, " +
            "blackOutContainer=$blackOutContainer)"
}
