/*
 * Event for short data received from a user. It keeps the raw, possibly null fields and also
 * builds a PlanetKitUser and a PlanetKitShortData from them; equality and hashing cover both the
 * raw and the built values.
 */
package com.linecorp.planetkit

import com.linecorp.planetkit.session.PlanetKitShortData
import com.linecorp.planetkit.session.PlanetKitUser

import java.util.Arrays

class ReceivedShortDataEvent : Event {

    val sourceUserId: String?
    val sourceServiceId: String?
    val user: PlanetKitUser
    val type: String?
    val shortData: PlanetKitShortData
    val data: ByteArray?

    constructor(sourceUserId: String?, sourceServiceId: String?, type: String?, data: ByteArray?) {
        this.sourceUserId = sourceUserId
        this.sourceServiceId = sourceServiceId
        // Null ids become empty strings in user, while sourceUserId and sourceServiceId keep their
        // null.
        this.user = PlanetKitUser(sourceUserId ?: "", sourceServiceId ?: "")
        this.type = type
        // Null data becomes an empty array inside shortData, but the data field stays null.
        this.shortData = PlanetKitShortData(type, data ?: byteArrayOf())
        this.data = data
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ReceivedShortDataEvent

        if (sourceUserId != other.sourceUserId)
            return false
        if (sourceServiceId != other.sourceServiceId)
            return false
        if (type != other.type)
            return false
        // Arrays are compared by content. A null array never equals an empty one, even though both
        // produce an empty array in shortData.
        if (data != null) {
            if (other.data == null) return false
            if (!data.contentEquals(other.data)) return false
        } else if (other.data != null) return false
        if (user != other.user)
            return false
        if (shortData != other.shortData)
            return false

        return true
    }

    override fun hashCode(): Int {
        var result = sourceUserId?.hashCode() ?: 0
        result = 31 * result + (sourceServiceId?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        // contentHashCode matches the content comparison in equals, so events with equal bytes
        // hash alike.
        result = 31 * result + (data?.contentHashCode() ?: 0)
        result = 31 * result + user.hashCode()
        result = 31 * result + shortData.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlanetKitCommonReceivedShortDataEvent(sourceUserId=$sourceUserId, sourceServiceId=$sourceServiceId, nType=$type, nData=${Arrays.toString(data)})"
    }
}
