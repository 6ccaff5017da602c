/*
 * Immutable description of a screen, its type and its optional parent screen.
 */
package app.nlog

import com.navercorp.ntracker.ntrackersdk.ScreenType

data class ScreenInfo(
    val screenName: String,
    val instanceId: Int,
    val type: ScreenType,
    val parentScreenName: String? = null,
    val parentInstanceId: Int? = null,
) {
    /**
     * Example: screenName "home" with instanceId 3 gives "home.3".
     */
    val identifier get() = "$screenName.$instanceId"
}
