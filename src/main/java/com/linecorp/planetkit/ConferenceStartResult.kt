/*
 * Pairs a started conference, which may be null, with a start-fail reason.
 */
package com.linecorp.planetkit

import conference.ConferenceSession

class ConferenceStartResult(
        val conference: ConferenceSession?,
    val reason: PlanetKitStartFailReason
)
