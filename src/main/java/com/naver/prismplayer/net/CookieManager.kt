/*
 * Copies the cookie map from the player configuration into one shared java.net.CookieManager and
 * serves Cookie header strings from it. Each getCookie call first runs invalidateCookies, which
 * rereads the configuration and rebuilds the store only when the map differs from the last one
 * applied. Both steps hold the same lock, so a lookup never sees a half-rebuilt store.
 */
package com.naver.prismplayer.net

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import java.net.CookiePolicy
import java.net.URI

/**
 * 쿠키를 얻을 때 [PrismPlayer] 설정의 cookies 를 참조합니다.
 */
internal object CookieManager {
    private val lock = Any()

    val manager by lazy { java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL) }

    /**
     * Last map applied to the store; null until a map is read, or when the configuration has no
     * cookies.
     */
    private var lastCookies: Map<String, String>? = null

    fun getCookie(uri: URI): String? {
        invalidateCookies()
        return synchronized(lock) {
            // Matches are joined as "a=1; b=2"; an empty match gives null rather than an empty
            // string.
            manager.cookieStore.get(uri)
                ?.takeIf { it.isNotEmpty() }
                ?.asSequence()
                ?.mapNotNull { "${it.name}=${it.value}" }
                ?.joinToString("; ")
        }
    }

    fun invalidateCookies() {
        synchronized(lock) {

            val result = runCatching { PrismPlayer.requireConfig().cookies }
            with(result) {
                onFailure {
                    Logger.error(TAG, "invalidateCookies : Getting cookies from configuration failed!! thread = ${Thread.currentThread().name}" +
                            "$it"
                    )
                }
            }

            // On failure this falls back to lastCookies, so the equality check below returns early
            // and the existing store is kept.
            val newCookies = result.getOrElse { lastCookies }

            if (newCookies == lastCookies) {
                //nothing changed
                return
            }

            lastCookies = newCookies
            // Clearing first makes keys that were dropped from the map disappear from the store.
            manager.cookieStore.removeAll()
            newCookies?.let { newTargetCookies->
                newTargetCookies.toCookies().forEach {
                    // A null URI stores the cookie without tying it to a URI, so lookups match on
                    // the domain set by httpCookiesOf.
                    manager.cookieStore.add(null, it)
                }
            }
        }
    }
}
