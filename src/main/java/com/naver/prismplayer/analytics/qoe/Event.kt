/*
 * Holds one QoE log entry, filled by setters that each rewrite the type, name and value fields
 * together, so the last call on an instance decides what it reports. STATUS entries carry a string
 * value, TIMING entries mark START or END of a phase, AD entries carry no value, and ERROR or
 * WARNING entries carry a code. Gson serializes only the five exposed fields, under short keys.
 */
package com.naver.prismplayer.analytics.qoe

import com.naver.prismplayer.player.PrismPlayerException
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * logTime defaults to now() when the instance is created, not when a setter runs; mediaTime stays
 * 0 unless the caller sets it.
 */
data class Event(
    @Expose @SerializedName("lt") var logTime: Long = now(),
    @Expose @SerializedName("mti") var mediaTime: Long = 0L,
    @Expose @SerializedName("et") var eventType: String? = null,
    @Expose @SerializedName("n") var name: String? = null,
    @Expose @SerializedName("v") var value: String? = null
) {
    /**
     * Booleans are sent as the strings true or false.
     */
    fun abr(value: Boolean) {
        status("abr", value.toString())
    }

    fun adClick() {
        ad("c")
    }

    fun adError() {
        ad("ade")
    }

    fun adSkip() {
        ad("s")
    }

    fun amsApi(end: Boolean = false) {
        timing("aa", end)
    }

    fun audioLoudnessDifference(value: Long) {
        status("auld", value.toString())
    }

    fun audioOutputIntegratedLoudness(value: Long) {
        status("auoil", value.toString())
    }

    fun audioPumpingDetection(value: Long) {
        status("aupd", value.toString())
    }

    fun audioTrackNumber(value: Int) {
        status("atn", value.toString())
    }

    fun bufferingTime(end: Boolean = false) {
        timing("bt", end)
    }

    fun cdnSourceSelect(end: Boolean = false) {
        timing("css", end)
    }

    /**
     * Has no end flag, so it only ever records START.
     */
    fun clickToPlay() {
        timing("ctp", end = false)
    }

    /**
     * Only errorCode becomes the value; no other part of the exception is kept.
     */
    fun error(exception: PrismPlayerException) {
        eventType = "ERROR"
        name = "err"
        value = exception.errorCode
    }

    /**
     * Shares the WARNING type with p2pErrorWarning; the name rcvr versus p2p tells them apart.
     */
    fun errorRecovery(code: String) {
        eventType = "WARNING"
        name = "rcvr"
        value = code
    }

    fun fps(value: Int) {
        status("fps", value.toString())
    }

    fun idle(value: Boolean) {
        status("idl", value.toString())
    }

    fun initialLoading(end: Boolean = false) {
        timing("il", end)
    }

    fun liveApi(end: Boolean = false) {
        timing("la", end)
    }

    fun multiTrackId(value: String) {
        status("mtrid", value)
    }

    fun p2pConnector(end: Boolean = false) {
        timing("ppcon", end)
    }

    fun p2pErrorWarning(code: String) {
        eventType = "WARNING"
        name = "p2p"
        value = code
    }

    fun p2pIndexServer(end: Boolean = false) {
        timing("ppidx", end)
    }

    fun p2pLoadConfig(end: Boolean = false) {
        timing("ppcfg", end)
    }

    fun playApi(end: Boolean = false) {
        timing("pa", end)
    }

    fun playMode(value: String) {
        status("pm", value)
    }

    fun playbackRate(value: Int) {
        status("pr", value.toString())
    }

    fun playbackStatus(value: String) {
        status("ps", value)
    }

    /**
     * Null type, name or value lines are skipped; simple is passed on to printObject unchanged.
     */
    fun print(simple: Boolean = false) {
        printObject("Event", simple) {
            print("logTime: ${logTime.toTimeString()}")
            print("mediaTime: $mediaTime")
            if (eventType != null) {
                print("eventType: $eventType")
            }
            if (name != null) {
                print("name: $name")
            }
            if (value != null) {
                print("value: $value")
            }
        }
    }

    fun screenMode(value: String) {
        status("sm", value)
    }

    fun screenOrientation(value: String) {
        status("so", value)
    }

    fun seeking(value: Boolean) {
        status("sk", value.toString())
    }

    /**
     * A null subtitle is stored as a null value, not as a string.
     */
    fun subtitle(value: String?) {
        status("sub", value)
    }

    fun subtitleType(value: String?) {
        status("subt", value)
    }

    fun videoHeight(value: Int) {
        status("vh", value.toString())
    }

    fun videoTrackNumber(value: Int) {
        status("vtn", value.toString())
    }

    fun videoWidth(value: Int) {
        status("vw", value.toString())
    }

    fun viewportHeight(value: Int) {
        status("vph", value.toString())
    }

    fun viewportWidth(value: Int) {
        status("vpw", value.toString())
    }

    fun volume(value: Int) {
        status("vo", value.toString())
    }

    fun vr(value: Boolean) {
        status("vr", value.toString())
    }

    /**
     * value is cleared so a value left by an earlier setter on the same instance is not sent with
     * the ad entry.
     */
    private fun ad(key: String) {
        eventType = "AD"
        name = key
        value = null
    }

    /**
     * this.value is needed because the parameter shadows the property; the default null gives a
     * STATUS entry with no value.
     */
    private fun status(key: String, value: String? = null) {
        eventType = "STATUS"
        name = key
        this.value = value
    }

    /**
     * A phase is reported as one entry made with end false and another made with end true.
     */
    private fun timing(key: String, end: Boolean) {
        eventType = "TIMING"
        name = key
        value = if (end) "END" else "START"
    }
}
