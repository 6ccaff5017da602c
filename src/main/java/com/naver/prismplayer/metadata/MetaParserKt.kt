/*
 * Turns JSON metadata into tracks, components, events, regions and timing rules, and tests whether
 * a timing rule is active at a timestamp. Parsing descends from parseTracks through parseTrack and
 * parseComponent to parseEvent, which uses parseTime and parseRegion. Each level below parseTracks
 * catches any Throwable, logs it under TAG and returns null, and array loops use mapNotNull, so a
 * bad entry is dropped while its siblings survive.
 */
package com.naver.prismplayer.metadata

import android.graphics.Color
import android.graphics.PointF
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.utils.getFloatValue
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@Throws(JSONException::class)
internal fun parseTracks(json: JSONArray): List<MetaTrack> {
    // Non-object entries and tracks that parseTrack rejects are skipped.
    return (0 until json.length()).mapNotNull { i -> (json.get(i) as? JSONObject)?.let { parseTrack(it) } }
}

internal fun parseTrack(json: JSONObject): MetaTrack? =
    try {
        // A missing trackId, trackType or components throws, making the whole track null.
        val trackId = json.getString("trackId")
        val trackType = json.getString("trackType")
        val componentArray = json.getJSONArray("components")
        val components = (0 until componentArray.length()).mapNotNull { i ->
            (componentArray.get(i) as? JSONObject)?.let { parseComponent(it) }
        }

        MetaTrack(trackId, trackType, components)
    } catch (t: Throwable) {
        Logger.warn(TAG, "error: metaTrackOf", t)
        null
    }

internal fun parseComponent(json: JSONObject): MetaComponent? =
    try {
        val componentId = json.getString("componentId")
        val componentType = json.getString("componentType")
        val serviceId = json.getString("serviceId")
        val version = json.getString("version")
        val visible = json.getBoolean("visible")
        // customData may be any JSON value and is kept as its toString text.
        val customData = json.opt("customData")?.toString()
        val events: List<MetaEvent> = json.optJSONArray("events")?.let { array ->
            (0 until array.length()).mapNotNull { i ->
                (array.get(i) as? JSONObject)?.let { parseEvent(it) }
            }
        } ?: emptyList()

        MetaComponent(componentId, componentType, serviceId, version, visible, customData, events)
    } catch (t: Throwable) {
        Logger.warn(TAG, "error: metaComponentOf", t)
        null
    }

internal fun parseEvent(json: JSONObject): MetaEvent? =
    try {
        val eventId = json.getString("eventId")
        val criteria = json.getString("criteria")
        val customData = json.opt("customData")?.toString()
        // parseTime reports failure as null, so an event with unparseable timing is dropped.
        val method = parseTime(json.getJSONObject("method")) ?: return null

        val regions = json.optJSONArray("regions")?.let { array ->
            (0 until array.length()).mapNotNull { i ->
                (array.get(i) as? JSONObject)?.let { parseRegion(it) }
            }
        } ?: emptyList()

        MetaEvent(eventId, criteria, method, customData, regions)
    } catch (t: Throwable) {
        Logger.warn(TAG, "error: metaEventOf", t)
        null
    }

internal fun parseRegion(json: JSONObject): MetaEventRegion? {
    try {
        // Without a color object, bgColor parses to 0 (transparent) and alpha is 1.
        val color = json.optJSONObject("color")
        val bgColor = color?.getString("bgColor")
        val alpha = color?.getFloatValue("alpha") ?: 1f

        // Absent position, size or pivot objects each fall back to (0, 0).
        val position = json.optJSONObject("position")?.let {
            PointF(it.getFloatValue("x"), it.getFloatValue("y"))
        } ?: PointF(0f, 0f)
        val rotation = json.optInt("rotation", 0)
        val originSize = json.optJSONObject("originalSize")?.let {
            PointF(it.getFloatValue("width"), it.getFloatValue("height"))
        } ?: PointF(0f, 0f)
        val size = json.optJSONObject("size")?.let {
            PointF(it.getFloatValue("width"), it.getFloatValue("height"))
        } ?: PointF(0f, 0f)
        val pivot = json.optJSONObject("pivot")?.let {
            PointF(it.getFloatValue("x"), it.getFloatValue("y"))
        } ?: PointF(0f, 0f)

        return MetaEventRegion(
            position, rotation, originSize, size, pivot, parseColor(bgColor), alpha,
            json.opt("customData")?.toString()
        )
    } catch (t: Throwable) {
        Logger.warn(TAG, "error: metaEventRegionOf", t)
        return null
    }
}

/**
 * Yields 0 (Color.TRANSPARENT) for null or for any string Color.parseColor rejects. An 8-character
 * string without '#' is prefixed, so "80FF0000" becomes "#80FF0000"; other strings pass unchanged.
 */
internal fun parseColor(colorString: String?): Int {
    return kotlin.runCatching {
        val argb = if (colorString == null) 0 else Color.parseColor(
            when {
                colorString.startsWith("#") -> colorString
                colorString.length == 8 -> "#$colorString"
                else -> colorString
            }
        )

        argb
    }.getOrNull() ?: 0
}

internal fun parseTime(json: JSONObject): MetaEventTime? {
    try {
        // Only the first key decides the kind; an empty object or an unknown key throws and yields
        // null.
        return when (val key = json.keys().next()) {
            "range" -> json.getJSONObject(key).run {
                val startTime: Long = getLong("startTime")
                val endTime: Long = getLong("endTime")
                // E.g. startTime 1000 and endTime 4000 give time 1000 and duration 3000.
                val duration = endTime - startTime

                MetaEventTime(MetaEventMethod.RANGE, startTime, duration)
            }
            "periodic" -> json.getJSONObject(key).run {
                val intervalTime = getLong("intervalTime")
                val exposureTime = getLong("exposureTime")

                // time holds the interval and duration the exposure inside each interval, as
                // isActive reads them.
                MetaEventTime(MetaEventMethod.PERIODIC, intervalTime, exposureTime)
            }
            "timeTable" -> json.getJSONArray(key).run {
                // Non-object entries are skipped, but one lacking startTime or exposureTime nulls
                // the whole rule.
                val table = (0 until length()).mapNotNull { i ->
                    (get(i) as? JSONObject)?.run {
                        val startTime: Long = getLong("startTime")
                        val exposureTime: Long = getLong("exposureTime")

                        MetaEventTime(MetaEventMethod.TIME_TABLE, startTime, exposureTime)
                    }
                }
                // The outer rule's zero time and duration are unused; isActive consults only its
                // table.
                MetaEventTime(MetaEventMethod.TIME_TABLE, 0L, 0L, table)
            }
            "point" -> json.getJSONObject(key).run {
                MetaEventTime(MetaEventMethod.POINT, getLong("pointTime"), 0)
            }
            else ->
                throw IllegalArgumentException("Unknown key: `$key`")
        }
    } catch (t: Throwable) {
        Logger.warn(TAG, "error: metaEventTimeOf", t)
        return null
    }
}

fun MetaEventTime.isActive(timestamp: Long): Boolean = when (method) {
    MetaEventMethod.PERIODIC ->
        time != 0L && timestamp % time in 0L..duration
    MetaEventMethod.RANGE ->
        timestamp in time..(time + duration)
    MetaEventMethod.TIME_TABLE ->
        table.any { timestamp in it.time..(it.time + it.duration) }
    MetaEventMethod.POINT ->
        timestamp >= time
}

/**
 * Log tag for every warning these parsers emit.
 */
const val TAG = "META"
/**
 * Default for MetaEventRegion's point fields; parseRegion builds fresh zero points instead.
 */
val ZERO_POINT = PointF(0f, 0f)
