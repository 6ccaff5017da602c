/*
 * Collects OS, ABI, Widevine, display, HDR and decoder details into one JSON report and hands it
 * out through a Single. A lazily created singleton, built from the application in PrismPlayer's
 * config, holds lazy properties. collectReport defers work until subscription. It then reads the
 * singleton's jsonInfo, so the report is computed once per process and reused by later
 * subscribers. Any failure yields "{}" or a partial object rather than an error.
 */
package com.naver.prismplayer.analytics

import io.reactivex.Single
import io.reactivex.SingleEmitter
import android.annotation.TargetApi
import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Build
import com.naver.prismplayer.HdrType
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.security.WidevineDrmInfo
import org.json.JSONArray
import org.json.JSONObject

class DeviceInfoCollector private constructor(context: Context) {

    companion object {

        // region singleton
        private val deviceInfoCollector by lazy {
            DeviceInfoCollector(PrismPlayer.requireConfig().application)
        }

        fun getInstance() = deviceInfoCollector

        /**
         *  기기 정보를 반환 한다. 비동기 객체 [Single]을 반환한다.
         */
        @JvmStatic
        fun collectReport(): Single<String> = Single.create { emit -> emitReport(emit) }

        private fun emitReport(emit: SingleEmitter<String>) {
            if (!emit.isDisposed) {
                // buildReport catches every Throwable, so this path only ever signals success, and
                // only while the subscriber is still attached.
                emit.onSuccess(buildReport())
            }
        }

        private fun buildReport(): String {
            return try {
                // Pretty-prints with a four-space indent, then turns escaped "\/" back into "/",
                // e.g. "a\/b" becomes "a/b".
                getInstance().jsonInfo
                        .toString(4)
                        .replace("\\/", "/")
            } catch (t: Throwable) {
                "{}"
            }
        }
        // endregion
    }

    // region properties
    val displayMetrics by lazy {
        context.resources.displayMetrics.toString()
    }

    private val supportedDecoders by lazy {
        return@lazy getDecoderCodecInfos()
    }

    private val jsonInfo by lazy {
        return@lazy buildJsonInfo()
    }
    // endregion


    // region methods
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Suppress("DEPRECATION")
    private fun buildSystemInfo(): JSONObject {

        // The SUPPORTED_*_ABIS fields exist from Lollipop, which is why the method carries
        // TargetApi.
        val systemArch = JSONObject()
                .put("os.arch", System.getProperty("os.arch"))
                .put("SUPPORTED_ABIS", JSONArray(Build.SUPPORTED_ABIS))
                .put("SUPPORTED_32_BIT_ABIS", JSONArray(Build.SUPPORTED_32_BIT_ABIS))
                .put("SUPPORTED_64_BIT_ABIS", JSONArray(Build.SUPPORTED_64_BIT_ABIS))

        return JSONObject()
                .put("RELEASE", Build.VERSION.RELEASE)
                .put("SDK_INT", Build.VERSION.SDK_INT)
                .put("BRAND", Build.BRAND)
                .put("MODEL", Build.MODEL)
                .put("MANUFACTURER", Build.MANUFACTURER)
                .put("DEVICE", Build.DEVICE)
                .put("TAGS", Build.TAGS)
                .put("FINGERPRINT", Build.FINGERPRINT)
                .put("ARCH", systemArch)
    }

    private fun buildJsonInfo(): JSONObject {

        val json = JSONObject()

        // A failure in any step stops the remaining sections but keeps those already added; for
        // example, if decoder enumeration throws, "system", "drm" and "display" still appear.
        runCatching {

            json.put("system", buildSystemInfo())

            // When no Widevine info is available, putting null leaves the "widevine" key out of
            // the object.
            json.put("drm", JSONObject().put("widevine",
                    WidevineDrmInfo.widevineDrmInfo?.toJson()))

            json.put("display", JSONObject()
                    .put("metrics", displayMetrics)
                    .put("supportedHdrTypes", JSONArray(HdrType.supportedHdrTypes.map { it.displayName })))
            json.put("media", decodersToJson(supportedDecoders))

        }
        return json
    }

    @Suppress("NAME_SHADOWING")
    private fun MediaCodecInfo.toJson(): JSONObject = JSONObject().also { json ->

        val api21isVendor = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q

        // These three flags are only written on Android Q and above, so older devices report just
        // supportedTypes.
        if (api21isVendor) {
            json.put("isVendor", isVendor)
            json.put("isSoftwareOnly", isSoftwareOnly)
            json.put("isHardwareAccelerated", isHardwareAccelerated)
        }

        val supportedTypes = supportedTypes
        json.put("supportedTypes", supportedTypes.toNonEmptyJsonArray())
    }

    private fun Array<String>.toNonEmptyJsonArray(): JSONArray = JSONArray().also { jsonArray ->
        for (type in this) {
            // Empty MIME type strings are dropped.
            if (type.isNotEmpty()) {
                jsonArray.put(type)
            }
        }
    }

    private fun getDecoderCodecInfos(): List<MediaCodecInfo> {
        // ALL_CODECS enumerates every codec, not just the regular list; encoders are filtered out
        // next.
        val mediaCodecListCompat = MediaCodecList(MediaCodecList.ALL_CODECS)
        return mediaCodecListCompat.codecInfos
                .filter { !it.isEncoder }
    }


    private fun decodersToJson(list: List<MediaCodecInfo>) = JSONObject().apply {
        put("decoders", JSONObject().apply {
            list.forEach {
                // Entries are keyed by codec name, so a repeated name overwrites the earlier
                // entry.
                put(it.name, it.toJson())
            }
        })
    }
    // endregion
}
