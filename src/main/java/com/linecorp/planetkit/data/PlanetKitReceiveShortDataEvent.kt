/*
 * Turns received strings and bytes into a source user and a typed short data payload. Null user
 * and service ids become empty strings, a null payload becomes an empty array, and the type stays
 * nullable. Equality and hashing are written out by hand because of the byte array.
 */
package com.linecorp.planetkit.data

import androidx.annotation.Keep
import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser

@Keep
data class PlanetKitReceiveShortDataEvent(
    private val sourceUserId: String?,
    private val sourceServiceId: String?,
    private val nType: String?,
    private val nData: ByteArray?
) : NativeEventParam() {
    val source = PlanetKitUser(sourceUserId ?: "", sourceServiceId ?: "")
    val data = PlanetKitShortData(nType, nData ?: ByteArray(0))

    // The payload is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlanetKitReceiveShortDataEvent

        if (sourceUserId != other.sourceUserId) return false
        if (sourceServiceId != other.sourceServiceId) return false
        if (nType != other.nType) return false
        // Two null payloads are equal. A null payload never equals a non-null one, even an empty
        // array, though both give the same empty array in data.
        if (nData != null) {
            if (other.nData == null) return false
            if (!nData.contentEquals(other.nData)) return false
        } else if (other.nData != null) return false
        if (source != other.source) return false
        if (data != other.data) return false

        return true
    }

    /**
     * Fields are combined in the same order as in equals, with multiplier 31. contentHashCode
     * makes content-equal payloads hash alike, and null fields add 0.
     */
    override fun hashCode(): Int {
        var result = sourceUserId?.hashCode() ?: 0
        result = 31 * result + (sourceServiceId?.hashCode() ?: 0)
        result = 31 * result + (nType?.hashCode() ?: 0)
        result = 31 * result + (nData?.contentHashCode() ?: 0)
        result = 31 * result + source.hashCode()
        result = 31 * result + data.hashCode()
        return result
    }
}
