/*
 * Holds the player's A/B test state: applyConfig turns an A/B JSON object into per-service
 * low-latency and traffic entries and swaps them, with the user's group number, into shared lists
 * under one lock. For each service entry it keeps the group object whose group_id set contains the
 * user's group, or else the first one with no usable ids. groupFor and lowLatencyGroupFor then
 * match a Media and service id against those lists to pick A, B or OFF. Until loadConfig or
 * applyConfig runs, the lists are empty and the group is -1.
 */
package com.naver.prismplayer.test

import com.naver.prismplayer.Media
import com.naver.prismplayer.constant.ServiceId
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.findValue
import com.naver.prismplayer.utils.getIntOrNull
import com.naver.prismplayer.utils.getLongOrNull
import com.naver.prismplayer.utils.getObjectList
import com.naver.prismplayer.utils.getStringOrNull
import com.naver.prismplayer.utils.toInteger
import kotlin.random.Random
import org.json.JSONArray
import org.json.JSONObject

object AbTest {

    /**
     * Guards currentGroup and both lists, which applyConfig writes and the find methods read from
     * other threads.
     */
    val lock = Any()

    @JvmStatic
    val group: Int
        get() = synchronized(lock) { currentGroup }

    private val lowLatencyGroups = mutableListOf<LowLatencyInfo>()
    private val trafficGroups = mutableListOf<TrafficInfo>()
    /**
     * Stays -1 until the first applyConfig call.
     */
    private var currentGroup: Int = -1

    open class ServiceInfo(
        val serviceId: Int = 0,
        val serviceName: String? = null
    )

    class LowLatencyInfo(
        serviceId: Int,
        serviceName: String?,
        val liveLatencyLow: Boolean,
        val warnInterval: Long = 0L,
        val bufferingCount: Int = 0,
        val bufferingDuration: Long = 0L
    ) : ServiceInfo(serviceId, serviceName)


    class TrafficInfo(
        serviceId: Int,
        serviceName: String?
    ) : ServiceInfo(serviceId, serviceName)

    enum class Group {
        A, B, OFF
    }

    /**
     * Live media gets A when a traffic entry matches the service and B when none does. Non-live
     * media is always OFF, though the lookup still runs.
     */
    fun groupFor(media: Media, serviceId: Int = PrismPlayer.requireConfig().serviceId): Group {
        val traffic = findTrafficGroup(serviceId, media.mediaMeta.serviceName)
        return if (media.isLive) {
            if (traffic == null) Group.B else Group.A
        } else Group.OFF
    }

    fun findTrafficGroup(serviceId: Int, serviceName: String? = null): TrafficInfo? =
        synchronized(lock) { trafficGroups.findService(serviceId, serviceName) }

    // Prefers an entry whose service name matches; otherwise falls back to an entry without a service name.
    fun <T : ServiceInfo> Iterable<T>.findService(id: Int, name: String?): T? {
        if (name != null) {
            firstOrNull { ServiceId.matches(it.serviceId, id) && name.equals(it.serviceName, true) }?.let { return it }
        }
        return firstOrNull {
            ServiceId.matches(it.serviceId, id) && it.serviceName.isNullOrEmpty()
        }
    }

    /**
     * An object form gives an inclusive range, so {"start":3,"end":5} yields {3, 4, 5}. A reversed
     * or partial range, a missing key, or array items that toInteger rejects give an empty or
     * smaller set. applyConfig treats an empty set as the catch-all group.
     */
    fun parseGroupIds(obj: JSONObject): Set<Int> {
        return obj.findValue("group_id")?.let {
            when (it) {
                is JSONObject -> {
                    val start = it.getIntOrNull("start")
                    val end = it.getIntOrNull("end")
                    if (start != null && end != null && start <= end) {
                        (start..end).toSet()
                    } else null
                }

                is JSONArray -> {
                    ArrayList<Int>(it.length()).apply {
                        for (i in 0 until it.length()) {
                            it[i].toInteger()?.let { integer -> add(integer) }
                        }
                    }.toSet()
                }

                else -> {
                    it.toInteger()?.let { integer -> setOf(integer) }
                }
            }
        } ?: emptySet()
    }

    fun applyConfig(abTest: JSONObject, group: Int) {
        // For each service, a group listing this user's number wins over a catch-all group;
        // services with neither are dropped. getInt throws JSONException when service_id is
        // absent, which aborts the whole call.
        val lowLatency = abTest.getObjectList("ull")?.mapNotNull { latency ->
            latency.getObjectList("group")?.let { groups ->
                groups.firstOrNull { parseGroupIds(it).contains(group) }
                    ?: groups.firstOrNull { parseGroupIds(it).isEmpty() }
            }?.let {
                LowLatencyInfo(
                    serviceId = latency.getInt("service_id"),
                    serviceName = latency.getStringOrNull("service_name"),
                    liveLatencyLow = it.getStringOrNull("live_latency") == "low",
                    warnInterval = it.getLongOrNull("warn_interval") ?: 0L,
                    bufferingCount = it.getIntOrNull("buffering_count") ?: 0,
                    bufferingDuration = it.getLongOrNull("buffering_duration") ?: 0L
                )
            }
        }
        val traffic = abTest.getObjectList("traffic")?.mapNotNull { traffic ->
            traffic.getObjectList("group")?.let { groups ->
                groups.firstOrNull { parseGroupIds(it).contains(group) }
                    ?: groups.firstOrNull { parseGroupIds(it).isEmpty() }
            }?.let {
                TrafficInfo(
                    serviceId = traffic.getInt("service_id"),
                    serviceName = traffic.getStringOrNull("service_name")
                )
            }
        }
        // The sizes are null when the "ull" or "traffic" key was absent.
        Logger.debug("AbTest", "group: $group, lowLatency: ${lowLatency?.size}, traffic: ${traffic?.size}")
        // An absent key (null list) keeps the previous entries, while an empty array clears them.
        // currentGroup is updated in every case.
        synchronized(lock) {
            currentGroup = group
            if (lowLatency != null) {
                lowLatencyGroups.clear()
                lowLatencyGroups.addAll(lowLatency)
            }
            if (traffic != null) {
                trafficGroups.clear()
                trafficGroups.addAll(traffic)
            }
        }
    }

    fun applyConfigJson(abTest: String, group: Int) {
        applyConfig(JSONObject(abTest), group)
    }

    fun loadConfig(data: JSONObject) {
        // A stored player group is reused; otherwise a number in 0..99 is drawn and handed to
        // setPlayerGroup before use.
        val group = PrismPlayer.requireConfig().preference.playerGroup
            ?: Random.nextInt(100).also { PrismPlayer.requireConfig().preference.setPlayerGroup(it) }
        applyConfig(data, group)
    }

    fun lowLatencyGroupFor(
        media: Media,
        serviceId: Int = PrismPlayer.requireConfig().serviceId
    ): Group {
        val lowLatency = findLowLatencyGroup(serviceId, media.mediaMeta.serviceName)
        // OFF when the media has no low-latency stream set or no entry matches the service. A when
        // the entry's live_latency was "low", otherwise B.
        return if (!media.isLowLatencyEnabled) Group.OFF
        else {
            lowLatency.let {
                when {
                    it == null -> Group.OFF
                    it.liveLatencyLow -> Group.A
                    else -> Group.B
                }
            }
        }
    }

    /**
     * Uses the same name-then-unnamed matching as findTrafficGroup.
     */
    fun findLowLatencyGroup(serviceId: Int, serviceName: String? = null): LowLatencyInfo? {
        return synchronized(lock) { lowLatencyGroups.findService(serviceId, serviceName) }
    }

}
