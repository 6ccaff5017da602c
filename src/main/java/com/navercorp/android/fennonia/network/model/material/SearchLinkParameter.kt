/*
 * Carries three optional strings (searchKeyword, pkid and os) through an Android Parcel in a fixed
 * order.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class SearchLinkParameter(
    private val searchKeyword: String? = null,
    internal val pkid: String? = null,
    private val os: String? = null
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order searchKeyword, pkid, os must match createFromParcel, or the values arrive in
        // the wrong fields.
        parcel.writeString(searchKeyword)
        parcel.writeString(pkid)
        parcel.writeString(os)
    }

    companion object CREATOR : Parcelable.Creator<SearchLinkParameter> {
        override fun createFromParcel(parcel: Parcel): SearchLinkParameter {
            // Reads in write order: searchKeyword first, then pkid, then os.
            return SearchLinkParameter(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SearchLinkParameter?> {
            return arrayOfNulls(size)
        }
    }
}
