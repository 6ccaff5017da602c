/*
 * Carries the outcome of a data-session request: native session handle, success flag, fail reason
 * and caller user data. Two instances are equal when all four fields match, and the hash agrees
 * with that.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.data.PlanetKitDataSessionFailReason

public class DataSessionResponseParam(sessionInstance: Long, successful: Boolean, reason: PlanetKitDataSessionFailReason, userData: Any?) {
    val sessionInstance: Long = sessionInstance
    val successful: Boolean = successful
    val reason: PlanetKitDataSessionFailReason = reason
    public val userData: Any? = userData

    override fun toString(): String {
        return "DataSessionResponseParam(nSessionInstance=" + sessionInstance + ", isSuccessful=" + successful + ", reason=" + reason + ", userdata=" + userData + ')'
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataSessionResponseParam) return false
        val tmpOther = other
        if (sessionInstance != tmpOther.sessionInstance) return false
        if (successful != tmpOther.successful) return false
        if (!(reason == tmpOther.reason)) return false
        // userData is compared with its own equals, so two null values match.
        return if (!(userData == tmpOther.userData)) false else true
    }

    override fun hashCode(): Int {
        var result = sessionInstance.hashCode()
        // successful adds 1 or 0 before each further 31 multiplication; null userData adds 0.
        result = result * 31 + (if (successful) 1 else 0)
        result = result * 31 + reason.hashCode()
        result = result * 31 + (userData?.hashCode() ?: 0)
        return result
    }
}
