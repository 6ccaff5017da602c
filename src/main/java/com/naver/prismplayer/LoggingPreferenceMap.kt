/*
 * Wraps a MapStore, forwarding every operation to baseMap, and on get and set also writes a
 * verbose log line when the config's logcat flag is on. Logged values are shortened with
 * ellipsize, and a null passed to set is logged as a removal.
 */
package com.naver.prismplayer

import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.player.PrismPlayer
import com.naver.prismplayer.utils.MapStore
import com.naver.prismplayer.utils.ellipsize

/**
 *
 * [MapStore] wrapper for logging.
 *
 * @property baseMap [MapStore] that holds the key-value pairs.
 */
internal class LoggingPreferenceMap(
    private val baseMap: MapStore<String, String>
) : MapStore<String, String> {

  override fun putAll(map: MapStore<String, String>) = baseMap.putAll(map)

  override fun get(key: String): String? {
    val value = baseMap.get(key)
    // The flag is read on each get, so logging follows the config in effect at the time of the
    // call.
    if (PrismPlayer.requireConfig().logcat) {
      if (value == null) {
        Logger.verbose("PlayerPreference", "get: `$key` / empty")
      } else {
        Logger.verbose("PlayerPreference", "get: `$key` / `${value.ellipsize()}`")
      }
    }
    return value
  }

  override fun set(key: String, value: String?) {
    if (PrismPlayer.requireConfig().logcat) {
      if (value == null) {
        Logger.verbose("PlayerPreference", "remove: `$key`")
      } else {
        Logger.verbose("PlayerPreference", "put: `$key` / `${value.ellipsize()}`")
      }
    }
    // The write comes after the log line, so the log shows the write even if baseMap.set then
    // throws.
    baseMap.set(key, value)
  }

  override fun entries(): List<Pair<String, String>> = baseMap.entries()

  override fun clear() = baseMap.clear()
}
