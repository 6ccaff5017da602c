/*
 * Sends one play count per transaction for content (non-ad) playback to a server endpoint. onInit
 * runs setUp, which clears and then fills the video id, service id and endpoint from the content
 * media. After that, each non-ad onProgress calls sendPlayCount, which does nothing until setup
 * has produced an endpoint and the watching time reaches its offset. The sendingInProgress flag
 * and the isPcSent mark in QoeStateCache stop repeated progress events from sending again. The
 * companion builds the JSON body, which is form-posted under the key "p".
 */
package com.naver.prismplayer.analytics.pcpt

import android.content.Context
import android.os.Build
import androidx.annotation.VisibleForTesting
import com.naver.prismplayer.MediaApi
import com.naver.prismplayer.analytics.EventSnippet
import com.naver.prismplayer.analytics.PlayerEventListener
import com.naver.prismplayer.analytics.QoeStateCache
import com.naver.prismplayer.api.Http
import com.naver.prismplayer.api.addPop
import com.naver.prismplayer.api.serializer.JSONPointer
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.subscribeIoObserveUi
import org.json.JSONException
import org.json.JSONObject

class PlayCountAnalytics(private val context: Context, private val sid: Int) :
    PlayerEventListener {

    /**
     * Set before the request and cleared in both callbacks, so progress events that arrive while a
     * post is pending return early instead of posting twice.
     */
    private var sendingInProgress = false

    private var videoId: String? = null
    /**
     * Starts as the constructor sid; setUp replaces it for each media.
     */
    private var serviceId = sid
    private var apiInfo: MediaApi.Detail? = null

    /**
     * Zero when there is no endpoint, which turns off the threshold; the apiInfo check that
     * follows still blocks sending.
     */
    private fun getOffsetMs(): Long = apiInfo?.offsetMs ?: 0

    private fun sendPlayCount(eventSnippet: EventSnippet) {
        if (eventSnippet.watchingTimeMs < getOffsetMs()) {
            return
        }
        val apiInfo = apiInfo ?: return
        val videoId = videoId ?: return
        // With no transaction id the body has no tid field, because jsonObjectOf only puts a
        // non-empty tid.
        val transactionId = eventSnippet.contentMedia?.mediaMeta?.transactionId ?: ""
        //중복 pc 전송방지
        if (QoeStateCache.get(transactionId)?.isPcSent == true) {
            return
        }
        if (sendingInProgress) {
            return
        }
        sendingInProgress = true
        Logger.info(TAG, "sendPC...")
        val userData = eventSnippet.contentMedia?.descriptors?.filterIsInstance<PcUserData>()?.firstOrNull()
            ?.userData
        val serviceId = serviceId
        val userId = PrismPlayer.requireConfig().userId
        val pm = eventSnippet.playMode?.pc
        val sm = eventSnippet.screenMode?.pc ?: eventSnippet.guessedScreenMode?.pc
        val vm = eventSnippet.viewMode?.pc
        // "moment" only when the original media has concatenated parts, otherwise empty.
        val vt = if (eventSnippet.originalMedia?.concatenatedMedia.isNullOrEmpty()) "" else "moment"
        val uid = PrismPlayer.requireConfig().userIdNo.takeIf { !it.isNullOrEmpty() }
        // Example: volume 100 sends systemVolume, volume 40 sends 40.
        val vo = if (eventSnippet.volume != 100) eventSnippet.volume else eventSnippet.systemVolume
        val body = jsonObjectOf(
            tid = transactionId,
            vid = videoId, sid = serviceId, vt = vt, u = userId,
            pm = pm, sm = sm, vm = vm, uid = uid, vo = vo,
            callbackData = apiInfo.callbackData, userData = userData
        )
        val url = apiInfo.uri.toString().addPop()
        val headers = Http.headers(PrismPlayer.requireConfig().userAgent, "application/x-www-form-urlencoded")
        val params = Http.formBody("p" to body.toString())
        Http.post(url, headers, params, logging = TAG).executeAsSingle()
            .subscribeIoObserveUi()
            .subscribe({
                sendingInProgress = false
                //send pc done
                QoeStateCache.get(transactionId)?.isPcSent = true
                Logger.error(TAG, "sendPC success : $it")
            }, {
                sendingInProgress = false
                Logger.warn(TAG, "sendPC error : ${it.message}", it)
            })
    }

    private fun setUp(eventSnippet: EventSnippet) {
        apiInfo = null
        val media = eventSnippet.contentMedia
        if (media == null) {
            Logger.warn(TAG, "setUp : media is null. disable PlayCountAnalytics", IllegalStateException("media is null. disable PlayCountAnalytics"))
            return
        }
        videoId = media.mediaMeta.videoId
        // If the constructor sid differs from the global config's serviceId, that sid wins;
        // otherwise the media's trackingServiceId is used. Example: config 2 and sid 5 gives 5;
        // sid 2 gives the tracking id.
        serviceId = if (sid != PrismPlayer.requireConfig().serviceId) sid else media.mediaMeta.trackingServiceId
        // A playCount endpoint without a uri counts as absent.
        apiInfo = media.mediaApi.playCount?.takeIf { it.uri != null }
        if (videoId.isNullOrEmpty() || apiInfo == null) {
            apiInfo = null
            Logger.error(TAG, "setUp : disable PlayCountAnalytics!!")
            return
        }
        // Missing stream sets are only logged; apiInfo stays set, so sending stays enabled.
        if (media.mediaStreamSets.isEmpty()) {
            Logger.warn(TAG, "setUp : media has no mediaStreamSets", IllegalStateException("media has no mediaStreamSets"))
            return
        }
        Logger.error(TAG, "setUp : $apiInfo")
    }

    override fun onInit(eventSnippet: EventSnippet) {
        Logger.error(TAG, "onInit")
        setUp(eventSnippet)
    }

    override fun onProgress(eventSnippet: EventSnippet) {
        // Ad progress never counts toward the play count.
        if (eventSnippet.isAd) {
            return
        }
        sendPlayCount(eventSnippet)
    }

    companion object {
        private const val TAG = "PlayCountAnalytics"

        private fun jsonObjectOf(
            tid: String,
            vid: String,
            sid: Int,
            vt: String,
            u: String?,
            pm: String?,
            sm: String?,
            vm: String?,
            uid: String?,
            vo: Int,
            callbackData: Map<String, String>?,
            userData: Map<String, Any?>?
        ): JSONObject {
            val serviceInfos = ServiceId.get()
            // stp is 1 or 2 for the two named services and 0 for any other.
            val svcIndicator = when (serviceInfos) {
                ServiceId.NAVERTV -> 1
                ServiceId.LINETV -> 2
                else -> 0
            }
            return JSONObject(

                mapOf(
                    "vid" to vid,
                    "inout" to "in",
                    "sid" to sid,
                    "pt" to "neon_and",
                    "pv" to PrismPlayer.VERSION_NAME,
                    "d" to Build.MODEL,
                    "os" to "android",
                    "osv" to Build.VERSION.RELEASE,
                    "u" to u
                    ,
                    "stp" to svcIndicator, "vo" to vo
                    , "vt" to vt
                )
            ).apply {
                // These fields are added only when non-null, then userData and callbackData are
                // merged by aggregation.
                pm?.let { put("pm", it) }
                sm?.let { put("sm", it) }
                vm?.let { put("vm", it) }
                uid?.let { put("uid", it) }
            }.let { aggregation(it, userData, callbackData) }
                .apply {
                    // tid is put after aggregation, so a non-empty tid replaces any tid key that
                    // came from userData or callbackData.
                    if (tid.isNotEmpty()) {
                        put("tid", tid)
                    }
                }
        }

        /**
         * Merges [userData] into [body] (keys starting with '/' are treated as JSON pointers),
         * then puts every entry of [callbackData].
         */
        @VisibleForTesting
        @Throws(JSONException::class)
        internal fun aggregation(
            body: JSONObject, userData: Map<String, Any?>?, callbackData: Map<String, Any?>?
        ): JSONObject = body.apply {
            userData?.takeUnless(Map<*, *>::isEmpty)?.forEach { (k, v) ->
                if (k.isNotEmpty()) {
                    // Each entry is guarded on its own, so a bad key or pointer only logs and the
                    // other entries still merge.
                    runCatching {
                        if (!k.startsWith('/')) {
                            put(k, v)
                        } else {
                            // A key such as "/a/b" is used as a JSON pointer to set a nested value
                            // rather than a top-level key.
                            val jsonPointer = JSONPointer(k)
                            jsonPointer.set(this, v)
                        }
                    }.onFailure {
                        Logger.warn(TAG, "aggregation: userData failed! e=$it")
                    }
                }
            }
            // Put after userData, so on a shared top-level key the callbackData value wins.
            callbackData?.takeIf { it.isNotEmpty() }?.forEach { (k, v) ->
                put(k, v)
            }

        }
    }
}
