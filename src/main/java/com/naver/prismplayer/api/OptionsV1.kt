/*
 * Turns a JSON options document into a tree of OptionsV1 value objects whose properties are all
 * read-only. The companion's parse is the entry point. It pulls each top-level section with the
 * utils getters, some of them by slash-separated keys, and hands each section to a private parse
 * helper. Each helper fills missing fields from the constructor defaults or the DEFAULT_*
 * instances. Bad list entries are dropped one at a time, so they do not fail the whole parse.
 * Absent sections become null (log, security, dvaMetaPolicy) or fall back to defaults (playback,
 * live).
 */
package com.naver.prismplayer.api

import com.naver.prismplayer.utils.getArray
import com.naver.prismplayer.utils.getBooleanOrNull
import com.naver.prismplayer.utils.getIntOrNull
import com.naver.prismplayer.utils.getLongOrNull
import com.naver.prismplayer.utils.getObject
import com.naver.prismplayer.utils.getObjectList
import com.naver.prismplayer.utils.getStringList
import com.naver.prismplayer.utils.getStringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds the parsed options. Only playback has no default, and parse always supplies it, using
 * defaults when that section is missing.
 */
internal class OptionsV1(
    val playback: Playback,
    val playbackOverride: List<PlaybackParameterOverride> = emptyList(),
    val log: Log? = null,
    val live: Live? = null,
    val abTest: JSONObject? = null,
    val security: Security? = null,
    val dvaMetaPolicy: DvaMetaPolicy? = null
) {
    /**
     * Holds per-network parameters plus connection settings. Timeouts are in milliseconds and
     * default to 8 seconds each, and p2p stays enabled unless the JSON turns it off.
     */
    internal class Playback(
        val wifi: PlaybackParameters,
        val cellular: PlaybackParameters,
        val connectionTimeoutMs: Long = 8_000,
        val readTimeoutMs: Long = 8_000,
        val p2pEnabled: Boolean = true,
        val p2pDenyList: List<JSONObject> = emptyList()
    )

    /**
     * Per-network startup parameters. parseParams keeps each of these defaults whose key is absent
     * or not numeric.
     */
    internal class PlaybackParameters(
        val initialBitrate: Long = -1,
        val initialResolution: Int = -1,
        val maxResolution: Int = 1080,
        val defaultResolution: Int = 480
    )

    /**
     * Per-service override of PlaybackParameters. Each value is nullable, so an absent key can be
     * told apart from a supplied one. parseOverride only builds one when service_id is present and
     * not -1.
     */
    internal class PlaybackParameterOverride(
        val serviceId: Int = 0,
        val serviceName: String? = null,
        val initialBitrate: Long? = null,
        val initialResolution: Int? = null,
        val maxResolution: Int? = null,
        val defaultResolution: Int? = null
    )

    /**
     * serviceId is null when the source entry had no service_id or had -1. bufferingCount is read
     * from the buffering key.
     */
    internal class BufferingThreshold(
        val serviceId: Int? = null,
        val bufferingCount: Int = 0
    )

    /**
     * parse yields null for the whole Log when the log section is missing. These defaults only
     * apply to keys missing inside a present section.
     */
    internal class Log(
        val observableUser: List<String> = emptyList(),
        val bufferingThreshold: List<BufferingThreshold> = emptyList(),
        val neloQoe: Boolean = false,
        val deviceInfoLog: Boolean = false,
        val errorLogDenyList: List<String> = emptyList()
    )

    internal class Live(
        val callIntervalAtStarting: Int = 2
    )

    /**
     * Typed form of the ull list that parseAbTest builds. OptionsV1.abTest keeps the raw JSON
     * object instead.
     */
    internal class AbTest(
        val ull: List<LowLatency> = emptyList()
    ) {
        internal class LowLatency(
            val serviceId: Int = 0,
            val serviceName: String? = null,
            val group: List<Group> = emptyList()
        ) {
            /**
             * A group is only created when live_latency is present. The other fields are null when
             * their source values are missing, empty or not positive.
             */
            internal class Group(
                //group_id
                val idList: IntArray?,
                //live_latency
                val liveLatency: String,
                val warnInterval: Long?,
                val bufferingCount: Int?,
                val bufferingDuration: Long?
            )
        }
    }

    internal class Security(
        val screenRecorders: List<String> = emptyList()
    )

    data class DvaMetaPolicy(
        val metaBaseUrl: String? = null,
        val awaitTimeSeconds: Long? = null
    )

    companion object {
        /**
         * One shared instance backs the wifi and cellular defaults and every missing field in
         * parseParams. Its properties are vals, so sharing it cannot let one network's values
         * change the other's.
         */
        private val DEFAULT_PARAMS = PlaybackParameters()

        private val DEFAULT_PLAYBACK = Playback(DEFAULT_PARAMS, DEFAULT_PARAMS)

        private val DEFAULT_LOG = Log()

        private val DEFAULT_LIVE = Live()

        /**
         * Each section is parsed on its own, so a missing section only affects its own field.
         * abTest is stored as the raw object without going through parseAbTest.
         */
        fun parse(json: JSONObject): OptionsV1 {
            return OptionsV1(
                parsePlayback(json.getObject("playback_parameter")),
                parseParamsOverride(json.getArray("playback_parameter_override")),
                parseLog(json.getObject("log")),
                parseLive(json.getObject("live")),
                json.getObject("/ab_test/android"),
                parseSecurity(json.getObject("/security_parameter/android")),
                parseDvaMetaPolicy(json.getObject("/misc/android/dvaMetaPolicy"))
            )
        }

        /**
         * Returns null when the object is missing. Inside it, each field is null when its key is
         * absent.
         */
        private fun parseDvaMetaPolicy(obj: JSONObject?): DvaMetaPolicy? {
            obj ?: return null
            return DvaMetaPolicy(
                obj.getStringOrNull("metaBaseUrl"),
                obj.getLongOrNull("awaitTimeSeconds"))
        }

        /**
         * Keeps only the JSONObject elements of ull and drops those that parseLowLatency rejects.
         * A missing object or ull array yields an empty list, not null.
         */
        private fun parseAbTest(obj: JSONObject?): AbTest {
            return AbTest(
                obj?.getArray("ull")
                    ?.let { array -> (0 until array.length()).map { array.get(it) } }
                    ?.mapNotNull {
                        when (it) {
                            is JSONObject -> parseLowLatency(it)
                            else -> null
                        }
                    }
                    ?: emptyList()
            )
        }

        /**
         * Example: {"group_id":[1,"x",2],"live_latency":"a","warn_interval":0} gives idList [1,2]
         * and warnInterval null. Only Int elements of group_id survive, and an array left empty
         * becomes null.
         */
        private fun parseAbTestGroup(obj: JSONObject): AbTest.LowLatency.Group? {
            // The return null inside the argument list leaves the function before the constructor
            // runs, so a missing live_latency drops the group. Zero or negative values of the
            // three numeric keys count as unset.
            return AbTest.LowLatency.Group(
                obj.getArray("group_id")
                    ?.let { array -> (0 until array.length()).map { array.get(it) } }
                    ?.mapNotNull {
                        when (it) {
                            is Int -> it
                            else -> null
                        }
                    }?.toIntArray()
                    ?.takeIf { it.isNotEmpty() },
                obj.getStringOrNull("live_latency") ?: return null,
                obj.optLong("warn_interval", 0L).takeIf { it > 0L },
                obj.optInt("buffering_count", 0).takeIf { it > 0 },
                obj.optLong("buffering_duration", 0L).takeIf { it > 0L }
            )
        }

        /**
         * getInt throws when service_id is missing or not numeric. The catch turns that, or any
         * other failure while building, into null, so parseAbTest drops just this entry.
         */
        private fun parseLowLatency(obj: JSONObject): AbTest.LowLatency? {
            return try {
                AbTest.LowLatency(
                    obj.getInt("service_id"),
                    obj.getStringOrNull("service_name"),
                    obj.getArray("group")
                        ?.let { array -> (0 until array.length()).map { array.get(it) } }
                        ?.mapNotNull {
                            // Non-object entries and groups without live_latency are skipped
                            // rather than failing the whole service.
                            when (it) {
                                is JSONObject -> parseAbTestGroup(it)
                                else -> null
                            }
                        }
                        ?: emptyList()
                )
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Unlike parseLog this never returns null. A present section without the key also gets the
         * default of 2.
         */
        private fun parseLive(obj: JSONObject?): Live {
            return Live(
                obj?.getIntOrNull("call_interval_at_starting") ?: DEFAULT_LIVE.callIntervalAtStarting
            )
        }

        /**
         * Example: {"buffering_threshold":[{"service_id":5,"buffering":3},"x"]} gives one
         * BufferingThreshold(5, 3). The string entry is skipped, and both android flags fall back
         * to false.
         */
        private fun parseLog(obj: JSONObject?): Log? {
            obj ?: return null
            return Log(
                obj.getStringList("observable_user") ?: emptyList(),
                obj.getArray("buffering_threshold")
                    ?.let { array -> (0 until array.length()).map { array.get(it) } }
                    ?.mapNotNull {
                        when (it) {
                            is JSONObject -> parseBufferingThreshold(it)
                            else -> null
                        }
                    } ?: emptyList(),
                obj.getBooleanOrNull("/android/nelo_qoe") ?: DEFAULT_LOG.neloQoe,
                obj.getBooleanOrNull("/android/enable_device_info_log") ?: DEFAULT_LOG.deviceInfoLog,
                obj.getStringList("/android/error_log_deny_list") ?: emptyList()
            )
        }

        private fun parseBufferingThreshold(obj: JSONObject?): BufferingThreshold? {
            obj ?: return null
            return BufferingThreshold(
                obj.optInt("service_id", -1).takeIf { it != -1 },
                obj.optInt("buffering", 0)
            )
        }

        /**
         * A missing array gives an empty list. Non-object entries and entries rejected by
         * parseOverride are dropped.
         */
        private fun parseParamsOverride(array: JSONArray?): List<PlaybackParameterOverride> {
            return array
                ?.let { (0 until it.length()).map { i -> it.get(i) } }
                ?.mapNotNull {
                    when (it) {
                        is JSONObject -> parseOverride(it)
                        else -> null
                    }
                } ?: emptyList()
        }

        private fun parseOverride(obj: JSONObject): PlaybackParameterOverride? {
            // -1 is also the marker for a missing key, so an explicit service_id of -1 rejects the
            // entry too.
            val serviceId = obj.optInt("service_id", -1)
            if (serviceId == -1) {
                return null
            }

            // The OrNull getters leave unset values null here, unlike parseParams, which
            // substitutes defaults.
            return PlaybackParameterOverride(
                serviceId,
                obj.getStringOrNull("service_name"),
                obj.getLongOrNull("initial_bitrate"),
                obj.getIntOrNull("initial_resolution"),
                obj.getIntOrNull("max_resolution"),
                obj.getIntOrNull("default_resolution")
            )
        }

        /**
         * When the whole section is missing, every argument falls back: both networks get
         * DEFAULT_PARAMS, the timeouts are 8000 ms, p2p is enabled and the deny list is empty.
         */
        private fun parsePlayback(obj: JSONObject?): Playback {
            return Playback(
                parseParams(obj?.getObject("wifi")),
                parseParams(obj?.getObject("cellular")),
                obj?.getLongOrNull("/android/connection_timeout_ms") ?: DEFAULT_PLAYBACK.connectionTimeoutMs,
                obj?.getLongOrNull("/android/read_timeout_ms") ?: DEFAULT_PLAYBACK.readTimeoutMs,
                obj?.getBooleanOrNull("/android/p2p/enabled") ?: DEFAULT_PLAYBACK.p2pEnabled,
                obj?.getObjectList("/android/p2p/denylist") ?: emptyList()
            )
        }

        private fun parseParams(obj: JSONObject?): PlaybackParameters {
            obj ?: return DEFAULT_PARAMS

            // optLong and optInt return the fallback for absent keys and for values org.json
            // cannot read as numbers, so {"max_resolution":"abc"} still yields 1080.
            return PlaybackParameters(
                obj.optLong("initial_bitrate", DEFAULT_PARAMS.initialBitrate),
                obj.optInt("initial_resolution", DEFAULT_PARAMS.initialResolution),
                obj.optInt("max_resolution", DEFAULT_PARAMS.maxResolution),
                obj.optInt("default_resolution", DEFAULT_PARAMS.defaultResolution)
            )
        }

        /**
         * Returns null both when the object is missing and when it has no screen_recorder array.
         * Non-string elements are dropped, so an array holding only numbers gives an empty list,
         * not null.
         */
        private fun parseSecurity(obj: JSONObject?): Security? {
            obj ?: return null
            return Security(
                obj.getArray("screen_recorder")
                    ?.let { array -> (0 until array.length()).map { array.get(it) } }
                    ?.mapNotNull {
                        when (it) {
                            is String -> it
                            else -> null
                        }
                    }
                    ?.toList() ?: return null
            )
        }
    }
}
