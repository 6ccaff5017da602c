/*
 * Defines the set of analytics fields a player reports and a mutable data-class implementation of
 * it. Fixed fields are typed properties, and any other named value goes into a free-form map
 * through putProperty. The companion finds the properties for the current focus by going from
 * focus to player to that player's analytics object. When any link in that chain is null, it
 * returns one shared empty instance. It also hands out shared preset instances for the normal,
 * PIP, background and cast modes.
 */
package com.naver.prismplayer.analytics

import com.naver.prismplayer.player.PlayerFocus
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.Size2
import com.naver.prismplayer.video.DisplayMode

interface PlayerProperties {
    var playMode: PlayMode?

    var screenMode: ScreenMode?

    var viewMode: ViewMode?

    var playAction: PlayAction?

    var viewportSize: Size2?

    var scaleBias: Float?

    var isPortrait: Boolean?

    var currentPage: String?

    val lastWatchingTime: Long

    var displayMode: DisplayMode?

    fun putProperty(name: String, value: Any?)

    /**
     * Only the constructor fields count toward the generated equals, hashCode, copy and component
     * functions, so customProperties is left out of all of them.
     */
    data class MutablePlayerProperties(
        override var playMode: PlayMode? = null,
        override var screenMode: ScreenMode? = null,
        override var viewMode: ViewMode? = null,
        override var playAction: PlayAction? = null,
        override var viewportSize: Size2? = null,
        override var scaleBias: Float? = null,
        override var isPortrait: Boolean? = null,
        override var currentPage: String? = null,
        override var displayMode: DisplayMode? = null,
        override val lastWatchingTime: Long = 0,
    ) : PlayerProperties {
        // Declared in the body, so copy() gives the new object its own empty map instead of the
        // original entries.
        val customProperties = mutableMapOf<String, Any?>()

        override fun putProperty(name: String, value: Any?) {
            customProperties[name] = value
        }

        // Prints the constructor fields under the label "Data" and leaves out customProperties.
        override fun toString(): String =
            "Data(playMode=" + playMode + ", screenMode=" + screenMode + ", viewMode=" + viewMode +
                ", playAction=" + playAction + ", viewportSize=" + viewportSize + ", scaleBias=" + scaleBias +
                ", isPortrait=" + isPortrait + ", currentPage=" + currentPage + ", displayMode=" + displayMode +
                ", lastWatchingTime=" + lastWatchingTime + ")"
    }

    companion object {
        /**
         * Each preset is created once, and its getter returns that same object every time. Any
         * change made through one caller is therefore seen by every later caller.
         */
        private val normalEndProperties: MutablePlayerProperties =
            MutablePlayerProperties(playMode = PlayMode.NORMAL, viewMode = ViewMode.END)
        private val normalFeedProperties: MutablePlayerProperties =
            MutablePlayerProperties(playMode = PlayMode.NORMAL, viewMode = ViewMode.FEED)
        private val pipProperties: MutablePlayerProperties = MutablePlayerProperties(playMode = PlayMode.PIP)
        private val bgProperties: MutablePlayerProperties = MutablePlayerProperties(playMode = PlayMode.BG)
        private val castProperties: MutablePlayerProperties = MutablePlayerProperties(playMode = PlayMode.CAST)
        private val emptyProperties: MutablePlayerProperties = MutablePlayerProperties()

        /**
         * JvmName makes Java callers see this as currentProperties() instead of
         * getCurrentProperties().
         */
        @JvmName("currentProperties")
        fun getCurrentProperties(): PlayerProperties = getPropertiesOf(PlayerFocus.current)
        fun getPropertiesOf(focus: PlayerFocus?): PlayerProperties = getPropertiesOfPlayer(focus?.player)
        /**
         * A null focus, a null player or a null analytics all resolve to emptyProperties, and that
         * object is shared and mutable.
         */
        fun getPropertiesOfPlayer(player: PrismPlayer?): PlayerProperties = player?.analytics
            ?: emptyProperties
        fun getBgProperties(): MutablePlayerProperties = bgProperties
        fun getCastProperties(): MutablePlayerProperties = castProperties
        fun getEmptyProperties(): MutablePlayerProperties = emptyProperties
        fun getNormalEndProperties(): MutablePlayerProperties = normalEndProperties
        fun getNormalFeedProperties(): MutablePlayerProperties = normalFeedProperties
        fun getPipProperties(): MutablePlayerProperties = pipProperties
    }
}
