/*
 * Builds an event parameter under the key lils whose value is a map holding the state's one-letter
 * code, merged with any extras.
 */
package com.navercorp.ntracker.ntrackersdk

import app.nlog.EventParam

data class NLogParamLILS(
    val state: State,
    val extra: Map<String, Any>? = null
) : EventParam {

    override val key: String = "lils"

    enum class State(val state: String) {
        HIT("h"),
        START("s"),
        END("e")
    }

    override val value: Any get() {
        return if (extra != null) {
            // On a key clash the extra map wins, including its own "state" entry.
            mapOf("state" to state.state) + extra
        } else {
            mapOf("state" to state.state)
        }
    }
}
