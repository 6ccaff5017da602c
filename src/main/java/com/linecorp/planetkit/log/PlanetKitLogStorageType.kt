/*
 * Pairs each log storage kind with the integer code used for it internally.
 */
package com.linecorp.planetkit.log

enum class PlanetKitLogStorageType(internal val nRep: Int) {
    LATEST(0),
    CRITICAL(1)
}
