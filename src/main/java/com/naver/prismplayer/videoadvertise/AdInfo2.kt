/*
 * Holds everything known about one ad in a data class. Unknown values default to -1 for durations
 * and offsets, and to null or empty elsewhere. AdInfoBuilder gathers the same fields through
 * chained setters, and build() passes them to the constructor in one call. currentAdPodIndex and
 * extensionFeatures can be reassigned. The ad group map and extra map are shared by reference with
 * whoever supplied them.
 */
package com.naver.prismplayer.videoadvertise

import androidx.collection.ArrayMap
import java.util.Collections

/**
 * Equality, hashCode and copy() cover all 21 constructor properties. copy() keeps the same
 * adGroupMap object, so removeAdGroup on a copy also changes the original.
 */
data class AdInfo2(
    val tag: String = "",
    val adSystem: String? = null,
    val adTitle: String? = null,
    val impressions: List<String> = emptyList(),
    val timeTrackings: List<TrackingInfo> = Collections.emptyList(),
    val eventTrackings: Map<String, List<TrackingInfo>> = ArrayMap(),
    val adGroupMap: MutableMap<String, AdGroup>? = null,
    val adContentId: String? = null,
    val adContentUri: String? = null,
    val adContentType: String? = null,
    val adContentDuration: Long = -1L,
    var currentAdPodIndex:Int=0,
    val isLinear: Boolean = false,
    val skipOffsetMs: Long = -1L,
    val videoClickThrough: String? = null,
    val videoClickTracking: String? = null,
    val nonLinearAdMeta: NonLinearAdMeta? = null,
    val elapsedRequestTimeMs: Long = 0L,
    val disableAdComponents: Boolean = false,
    var extensionFeatures: List<Pair<String, String>> = emptyList(),
    val extra: Map<String, Any?> = emptyMap()
) {
    /**
     * Returns null both when no map was supplied and when the map has no entry for roll.
     */
    fun getAdGroup(roll: String) = adGroupMap?.get(roll)

    /**
     * Removes the entry from the supplied map in place and returns the removed group, or null if
     * the map is absent or lacks the key. Every holder of that map sees the change.
     */
    fun removeAdGroup(roll: String) = adGroupMap?.remove(roll)

    /**
     * Lists every property in constructor order under the AdInfo label, so a new property must be
     * added here by hand.
     */
    override fun toString(): String =
        "AdInfo(tag=$tag, adSystem=$adSystem, adTitle=$adTitle, impressions=$impressions, timeTrackings=$timeTrackings" +
            ", eventTrackings=$eventTrackings, adGroupMap=$adGroupMap, adContentId=$adContentId, adContentUri=$adContentUri" +
            ", adContentType=$adContentType, adContentDuration=$adContentDuration, currentAdPodIndex=$currentAdPodIndex, isLinear=$isLinear" +
            ", skipOffsetMs=$skipOffsetMs, videoClickThrough=$videoClickThrough, videoClickTracking=$videoClickTracking" +
            ", nonLinearAdMeta=$nonLinearAdMeta, elapsedRequestTimeMs=$elapsedRequestTimeMs, disableAdComponents=$disableAdComponents" +
            ", extensionFeatures=$extensionFeatures, extra=$extra)"

    /**
     * Each setter assigns one field and returns this builder via apply, so calls chain in any
     * order and later calls overwrite earlier ones. Unset fields keep the constructor's defaults.
     */
    class AdInfoBuilder {
        private var tag: String = ""
        private var adSystem: String? = null
        private var adTitle: String? = null
        private var impressions: List<String> = emptyList()
        private var timeTrackings: List<TrackingInfo> = Collections.emptyList()
        private var eventTrackings: Map<String, List<TrackingInfo>> = ArrayMap()
        private var adGroupMap: MutableMap<String, AdGroup>? = null
        private var adContentId: String? = null
        private var adContentUri: String? = null
        private var adContentType: String? = null
        private var adContentDuration: Long = -1L
        /**
         * Becomes currentAdPodIndex in the built object.
         */
        private var adPodIndex = 0
        private var isLinear: Boolean = false
        private var skipOffsetMs: Long = -1L
        private var videoClickThrough: String? = null
        private var videoClickTracking: String? = null
        private var nonLinearAdMeta: NonLinearAdMeta? = null
        private var elapsedRequestTimeMs: Long = 0L
        private var disableAdComponents: Boolean = false
        private var extensionFeatures: List<Pair<String, String>> = emptyList()
        /**
         * This map accumulates entries instead of being replaced. build() hands over this very
         * map, so setExtra calls after build() also appear in instances already built.
         */
        private var extra = mutableMapOf<String, Any?>()

        fun setAdContentDuration(adContentDuration: Long) = apply { this.adContentDuration = adContentDuration }
        fun setAdContentId(adContentId: String?) = apply { this.adContentId = adContentId }
        fun setAdContentType(adContentType: String?) = apply { this.adContentType = adContentType }
        fun setAdContentUri(adContentUri: String?) = apply { this.adContentUri = adContentUri }
        fun setAdGroupMap(adGroupMap: MutableMap<String, AdGroup>?) = apply { this.adGroupMap = adGroupMap }
        fun setAdPodIndex(index:Int)= apply{this.adPodIndex=index}
        fun setAdSystem(adSystem: String?) = apply { this.adSystem = adSystem }
        fun setAdTitle(adTitle: String?) = apply { this.adTitle = adTitle }
        fun setDisableAdComponents(disableAdComponents: Boolean) = apply { this.disableAdComponents = disableAdComponents }
        fun setElapsedRequestTimeMs(elapsedRequestTimeMs: Long) = apply { this.elapsedRequestTimeMs = elapsedRequestTimeMs }
        fun setEventTrackings(eventTrackings: Map<String, List<TrackingInfo>>) = apply { this.eventTrackings = eventTrackings }
        fun setExtensionFeatures(extensionFeatures: List<Pair<String, String>>) = apply { this.extensionFeatures = extensionFeatures }
        /**
         * Adds or overwrites one key: setExtra("a", 1) then setExtra("a", 2) leaves {a=2}. A null
         * value is stored as an entry.
         */
        fun setExtra(key: String, value: Any?) = apply { extra[key] = value }
        fun setImpressions(impressions: List<String>) = apply { this.impressions = impressions }
        fun setLinear(linear: Boolean) = apply { this.isLinear = linear }
        fun setNonLinearAdMeta(nonLinearAdMeta: NonLinearAdMeta?) = apply { this.nonLinearAdMeta = nonLinearAdMeta }
        fun setSkipOffsetMs(skipOffsetMs: Long) = apply { this.skipOffsetMs = skipOffsetMs }
        fun setTag(tag: String) = apply { this.tag = tag }
        fun setTimeTrackings(timeTrackings: List<TrackingInfo>) = apply { this.timeTrackings = timeTrackings }
        fun setVideoClickThrough(videoClickThrough: String?) = apply { this.videoClickThrough = videoClickThrough }
        fun setVideoClickTracking(videoClickTracking: String?) = apply { this.videoClickTracking = videoClickTracking }

        /**
         * Arguments are positional and must follow the constructor's order. Swapping same-typed
         * ones such as adContentId and adContentUri would compile but mix the fields up.
         */
        fun build(): AdInfo2 = AdInfo2(
            tag, adSystem, adTitle, impressions, timeTrackings, eventTrackings,
            adGroupMap, adContentId, adContentUri, adContentType, adContentDuration,
            adPodIndex,isLinear, skipOffsetMs,
            videoClickThrough, videoClickTracking, nonLinearAdMeta,
            elapsedRequestTimeMs, disableAdComponents, extensionFeatures,extra
        )
    }
}
