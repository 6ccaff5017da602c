package app.nlog

import org.json.JSONObject
import java.net.HttpCookie

/**
 * Told of each log that the tracker hands to delivery, and of the cookies the collector sets.
 */
interface EventListener2 {
    fun onEvent(log: JSONObject) {}

    fun onCookiesReceived(cookies: List<HttpCookie>) {}
}
