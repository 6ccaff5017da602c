/*
 * A disconnect event that converts raw native reason and source codes into enums at construction,
 * while keeping the raw ints privately. toString, equals and hashCode use the raw ints, so two
 * events whose different codes map to the same enum are still unequal.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.PlanetKitDisconnectReason
import com.linecorp.planetkit.session.PlanetKitDisconnectSource

class PlanetKitCommonDisconnectedEvent(nReason: Int, nSource: Int, byRemote: Boolean, userCode: String?) : Event() {
    val reason: PlanetKitDisconnectReason
    val source: PlanetKitDisconnectSource
    val byRemote: Boolean
    val userCode: String?
    private val nReason: Int
    private val nSource: Int

    init {
        // Both conversions run once here; the enums are not recomputed later.
        reason = PlanetKitDisconnectReason.fromReasonCode(nReason)
        source = PlanetKitDisconnectSource.fromSourceCode(nSource)
        this.nReason = nReason
        this.nSource = nSource
        this.byRemote = byRemote
        this.userCode = userCode
    }

    override fun toString(): String {
        return "PlanetKitCommonDisconnectedEvent(nReason=" + nReason + ", nSource=" + nSource + ", byRemote=" + byRemote + ", userCode=" + userCode + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlanetKitCommonDisconnectedEvent) return false
        val tmpOther = other
        if (nReason != tmpOther.nReason) return false
        if (nSource != tmpOther.nSource) return false
        if (byRemote != tmpOther.byRemote) return false
        return if (!(userCode == tmpOther.userCode)) false else true
    }

    override fun hashCode(): Int {
        // Example: nReason 2, nSource 1, byRemote true, null userCode gives ((2*31+1)*31+1)*31+0 =
        // 60574.
        var result = nReason
        result = result * 31 + nSource
        result = result * 31 + (if (byRemote) 1 else 0)
        result = result * 31 + (userCode?.hashCode() ?: 0)
        return result
    }
}
