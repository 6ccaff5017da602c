/*
 * Chooses whether enabling video starts paused or sends at once, stored as a boolean flag.
 */
package com.linecorp.planetkit

enum class PlanetKitResponseOnEnableVideo(internal val nIsResponseOnEnableVideoPause: Boolean) {
    PAUSE(true),
    SEND(false)
}
