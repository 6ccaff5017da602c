package com.naver.prismplayer.api

import android.net.Uri

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.getLongOrNull
import com.naver.prismplayer.utils.getObject
import com.naver.prismplayer.utils.getStringOrNull
import com.naver.prismplayer.utils.parseTrimmedUri

import org.json.JSONObject

// Apps known to record the screen or to interfere with audio focus and media buttons
internal val CRIMINALS: List<Criminal> = listOf(
    Criminal("com.nll.screenrecorder", "screen_recorder"),
    Criminal("uk.org.invisibility.recordable", "screen_recorder"),
    Criminal("com.hecorat.screenrecorder", "screen_recorder"),
    Criminal("com.rivulus.screenrecording", "screen_recorder"),
    Criminal("com.blogspot.byterevapps.lollipopscreenrecorder", "screen_recorder"),
    Criminal("com.rsupport.mvagent", "screen_recorder"),
    Criminal("com.spectrl.rec", "screen_recorder"),
    Criminal("com.drivergenius.screenrecorder", "screen_recorder"),
    Criminal("us.screen.record", "screen_recorder"),
    Criminal("com.iscreenrecorder", "screen_recorder"),
    Criminal("com.nll.screenrecorder", "screen_recorder"),
    Criminal("com.mobzapp.recme", "screen_recorder"),
    Criminal("com.vj.screenrecord.easy", "screen_recorder"),
    Criminal("com.fantasticdroid.videoscreenrecorder", "screen_recorder"),
    Criminal("com.youshixiu.rectools", "screen_recorder"),
    Criminal("us.lollipop.screen.grabber", "screen_recorder"),
    Criminal("us.capturevideo.screenrecorder", "screen_recorder"),
    Criminal("com.devmobile.ScreenRecorderVideoForMobile", "screen_recorder"),
    Criminal("com.ayce", "screen_recorder"),
    Criminal("com.ayce.minecast", "screen_recorder"),
    Criminal("com.selfieu.screenrecordervideoformobile", "screen_recorder"),
    Criminal("tv.shou.android", "screen_recorder"),
    Criminal("com.kerby.screencast", "screen_recorder"),
    Criminal("app.akexorcist.screenrecorder", "screen_recorder"),
    Criminal("com.vyda.stream", "screen_recorder"),
    Criminal("com.makeez.oneshot", "screen_recorder"),
    Criminal("com.ms.screencast", "screen_recorder"),
    Criminal("com.ahranta.android.scrd.m", "screen_recorder"),
    Criminal("com.mobilescreen.recorder", "screen_recorder"),
    Criminal("com.rsupport.mobizen.cn", "screen_recorder"),
    Criminal("com.rsupport.mobizen.sec", "screen_recorder"),
    Criminal("com.rsupport.mvagent", "screen_recorder"),
    Criminal("com.bmwgroup.connected.bmw", "audio_focus", 1143L),

    Criminal("org.android.kunulee.podsmaster", "media_button")
)

/**
 * Parses raw text. Malformed JSON is logged and returns null instead of throwing.
 */
fun gpopOptionsOf(data: String): GpopOptions? {
    return kotlin.runCatching {
        gpopOptionsOf(JSONObject(data))
    }.onFailure {
        Logger.error("GPOP", "Failed to parse GPOP!", it)
    }.getOrNull()
}

/**
 * Both url and ssl are required. If either is missing, the !! throws inside runCatching and the
 * whole result becomes null. Fallback fields are optional.
 */
fun gpopOptionsOf(json: JSONObject): GpopOptions? {
    return kotlin.runCatching {
        val url = json.getStringOrNull("/connection/apis/url")!!
        val ssl = json.getStringOrNull("/connection/apis/ssl")!!
        val fallbackUrl = json.getStringOrNull("/connection/apis/fallback/url")
        val fallbackSsl = json.getStringOrNull("/connection/apis/fallback/ssl")
        // A missing buildDate is stored as -1 in the options.
        val buildDate = json.getLongOrNull("/buildDate")
        val v1 = json.getObject("/optional/1")?.let {
            OptionsV1.parse(it)
        }
        // Options are only created when the v1 section is present
        v1?.let {
            // The url and ssl values pass through unchanged. Only buildDate gets a default.
            GpopOptions(
                url = url,
                ssl = ssl,
                fallbackUrl = fallbackUrl,
                fallbackSsl = fallbackSsl,
                v1 = it,
                buildDate = buildDate ?: -1L
            )
        }
    }.onFailure {
        Logger.error("GPOP", "Failed to parse GPOP!", it)
    }.getOrNull()
}

/**
 * The string is trimmed and parsed to a Uri, passed through Gpop.addPop, and then converted back
 * to a string.
 */
fun String.addPop(): String {
    return Gpop.addPop(parseTrimmedUri())
        .toString()
}

fun Uri.addPop(): Uri {
    return Gpop.addPop(this)
}
