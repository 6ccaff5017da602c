/*
 * Carries a monitor string that starts empty and has a private setter.
 */
package com.linecorp.planetkit.session

import androidx.annotation.Keep

class PlanetKitMonitorInfo {
    var monitorString: String = ""
        @Keep private set
}
