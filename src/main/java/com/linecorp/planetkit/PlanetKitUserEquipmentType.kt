/*
 * Maps equipment types to integer codes, and converts a code back to its constant by a linear
 * scan.
 */
package com.linecorp.planetkit

enum class PlanetKitUserEquipmentType private constructor(internal val nRep: Int) {
    NONE(0),
    ANDROID(1),
    IOS(2),
    LINUX(3),
    MAC(4),
    WEB(5),
    WINDOWS(6),
    SIP_TERMINAL(100);

    companion object {
        fun findByRepresentation(representation: Int): PlanetKitUserEquipmentType {
            for (value in values()) {
                if (value.nRep == representation) {
                    return value
                }
            }
            // Unknown codes, such as 7, give NONE, so they look the same as code 0.
            return NONE
        }
    }
}
