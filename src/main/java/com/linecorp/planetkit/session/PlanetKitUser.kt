package com.linecorp.planetkit.session

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * A PlanetKit user, identified by [userId] and [serviceId].
 *
 * @property userId PlanetKit user ID.
 * @property serviceId Service ID in which [userId] is included.
 * @property countryCode Country code of the user, if any.
 */
@Keep
data class PlanetKitUser @JvmOverloads constructor(
    val userId: String,
    val serviceId: String,
    val countryCode: String? = null
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<PlanetKitUser> {
        override fun createFromParcel(parcel: Parcel): PlanetKitUser {
            // Fields are read in the order writeToParcel writes them: userId, serviceId, then
            // countryCode. The two IDs are non-null, so reading a null throws.
            val userId = parcel.readString()!!
            val serviceId = parcel.readString()!!
            val countryCode = parcel.readString()
            return PlanetKitUser(userId, serviceId, countryCode)
        }

        override fun newArray(size: Int): Array<PlanetKitUser?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Computed once at construction. For example, userId "u1" and serviceId "s1" give "u1@s1".
     */
    internal val key = "$userId@$serviceId"

    // countryCode is not part of the identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as PlanetKitUser

        if (userId != other.userId) return false
        if (serviceId != other.serviceId) return false

        return true
    }

    /**
     * Hashes the same two fields that equals compares, so users who differ only in countryCode
     * share a hash and compare equal.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + serviceId.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(serviceId)
        parcel.writeString(countryCode)
    }

    /**
     * Same test as equals, but typed, so it needs no class check.
     */
    fun isSameMember(user: PlanetKitUser): Boolean {
        return user.userId == userId && user.serviceId == serviceId
    }
}
