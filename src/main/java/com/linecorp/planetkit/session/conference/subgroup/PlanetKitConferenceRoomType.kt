package com.linecorp.planetkit.session.conference.subgroup

/**
 * Conference room type for PlanetKit Conference API for Subgroup, etc.
 */
enum class PlanetKitConferenceRoomType(internal val nRep: Int) {
    /**
     * Each type is identified by its nRep code, not its ordinal, so keep the codes stable.
     */
    DEFAULT(0),
    SUBGROUP(1),
}
