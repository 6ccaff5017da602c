package com.linecorp.planetkit.session

/**
 * Describes the source of the reason that the session has disconnected.
 */
enum class PlanetKitDisconnectSource(internal val nSource:Int) {
    UNDEFINED(0),
    CALLEE(1),
    CALLER(2),
    PARTICIPANT(3),
    CLOUD_SERVER(4),
    APP_SERVER(5);

    companion object {
        fun fromSourceCode(sourceCode: Int):PlanetKitDisconnectSource {
            // Codes outside 0 to 5 map to UNDEFINED, the same value as code 0.
            return values().find{ it.nSource == sourceCode } ?: UNDEFINED
        }
    }
}
