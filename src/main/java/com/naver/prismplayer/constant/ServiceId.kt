/*
 * Lists services, each with a production id, a development id and an optional package name. Lists
 * numeric ids to an entry. The get method collects every entry whose id or dev id equals the
 * number and picks one, using the app's package name when several entries match. The matches
 * method builds on get to decide whether two numbers refer to the same service. Both methods take
 * their default context and id from the player's config.
 */
package com.naver.prismplayer.constant

import android.content.Context
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

enum class ServiceId(val id: Int = -1, val devId: Int = -1, val packageName: String = "") {
    PLAYER(3049, 23049),
    MUSIC(2001, 22001),
    SPORTS(2002, 22002),
    MOVIE(2003, 22003),
    JRNAVER(2004, 22004),
    CAR(2005, 22005),
    NEWS(2006, 22006),
    BOOK(2007, 22007),
    ENCY(2008, 22008),
    NCC(2009, 22009),
    /**
     * This entry and the next share both ids and differ only by package name, so get relies on the
     * package name to tell them apart.
     */
    NAVERTV(2010, 23001, "com.nhn.android.naverplayer"),
    LINETV(2010, 23001, "com.linecorp.linetv"),
    NCR(2011, 22011),
    GAME(2012, 22012),
    SHOPPING(2013, 22013),
    LAND(2014, 22014),
    TVSTORE(2015, 22015),
    GRAFOLIO(2022, 22022),
    SONOL(2023, 22023),
    VLIVE(2024, 22024),
    WAV(2025, 22025),
    PLUG(2027, 22027),
    CHANNELPLUS(2028, 22028),
    WEBTOON(2029, 22029),
    DITTO(2030, 22030),
    SELECTIVE(2032, 22032),
    MOOT(2033, 22033),
    PRISM(2038, 22038),
    JAMLIVE(2039, 22039),
    PLACE(2040, 22040),
    GLAD(2041, 22041),
    LIP(2042, 22042),
    NAVER(3038, 23038),
    MOONDAL(7001, 27001),
    PLAY(1, 20001),
    BLOG(2, 20002),
    VLOG(3, 20003),
    KIN(4, 20004),
    CAFE(5, 20005),
    POST(26, 20026),
    /**
     * UNKNOWN keeps the -1 defaults and an empty package name.
     */
    UNKNOWN;

    fun contains(id: Int): Boolean = id == devId || id == this.id

    companion object {
        /**
         * The source is resolved first, then the target. For example, matches(2002, 22002)
         * resolves 2002 to SPORTS, which contains 22002, so the result is true. If neither number
         * resolves, plain equality decides.
         */
        fun matches(source: Int, target: Int): Boolean {
            val sourceServiceId = get(PrismPlayer.requireConfig().application, source)
            if (sourceServiceId != UNKNOWN) {
                return sourceServiceId.contains(target)
            }
            val targetServiceId = get(PrismPlayer.requireConfig().application, target)
            if (targetServiceId != UNKNOWN) {
                return targetServiceId.contains(source)
            }
            return source == target
        }

        // Several entries may share an id; the one whose package name prefixes the app's package wins.
        @JvmStatic
        @JvmOverloads
        fun get(
                context: Context = PrismPlayer.requireConfig().application,
                serviceId: Int = PrismPlayer.requireConfig().serviceId
        ): ServiceId {
            ServiceId.values().filterTo(ArrayList<ServiceId>()) {
                it.id == serviceId || it.devId == serviceId
            }.let {
                if (it.size == 1) {
                    return it[0]
                }
                for (i in it) {
                    // An entry with an empty package name accepts any app, so it wins whenever it
                    // comes first in declaration order.
                    if (i.packageName.isEmpty() || context.packageName.startsWith(i.packageName)) {
                        return i
                    }
                }
                // When no package name matches, the first candidate in declaration order is
                // returned. For example, 2010 in an app matching neither package gives NAVERTV.
                if (it.isNotEmpty()) {
                    return it[0]
                }
            }
            return UNKNOWN
        }
    }
}
