/*
 * Conference states given as plain names, with no values attached.
 */
package com.linecorp.planetkit.session.conference

enum class PlanetKitConferenceState {
    IDLE, CONNECTED, END
}
