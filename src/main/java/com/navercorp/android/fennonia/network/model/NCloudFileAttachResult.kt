/*
 * Carries the result of a file attach call, including the attached file's name, size and id, so it
 * can pass between Android components as a Parcelable. Each class writes its fields in a fixed
 * order, and its Parcel constructor reads them back in that same order. The outer object nests
 * NCloudFileInfo through writeParcelable and readParcelable, and each CREATOR rebuilds instances
 * from a Parcel. toString renders the object as JSON with Gson.
 */
package com.navercorp.android.fennonia.network.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.Gson

class NCloudFileAttachResult : Parcelable {
    var isSuccess: Boolean = true
    lateinit var result: NCloudFileInfo
    var errorType: Any? = null

    override fun toString(): String {
        return Gson().toJson(this)
    }

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The flag is stored as one byte, 1 or 0, and reading treats any nonzero byte as true.
        parcel.writeByte(if (isSuccess) 1.toByte() else 0)
        parcel.writeParcelable(result, flags)
    }

    constructor(parcel: Parcel) : this() {
        isSuccess = (parcel.readByte() != 0.toByte())
        result = parcel.readParcelable(NCloudFileInfo::class.java.classLoader)!!
    }

    companion object CREATOR : Parcelable.Creator<NCloudFileAttachResult> {
        override fun createFromParcel(parcel: Parcel): NCloudFileAttachResult {
            return NCloudFileAttachResult(parcel)
        }

        override fun newArray(size: Int): Array<NCloudFileAttachResult?> {
            return arrayOfNulls(size)
        }
    }

    class NCloudFileInfo : Parcelable {
        lateinit var fileName: String
        var fileSize: Long = 0
        lateinit var id: String

        constructor()

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(fileName)
            parcel.writeLong(fileSize)
            parcel.writeString(id)
        }

        constructor(parcel: Parcel) : this() {
            // A null string comes back as an empty string, so these lateinit fields are always set
            // after unparceling.
            fileName = parcel.readString() ?: ""
            fileSize = parcel.readLong()
            id = parcel.readString() ?: ""
        }

        companion object CREATOR : Parcelable.Creator<NCloudFileInfo> {
            override fun createFromParcel(parcel: Parcel): NCloudFileInfo {
                return NCloudFileInfo(parcel)
            }

            override fun newArray(size: Int): Array<NCloudFileInfo?> {
                return arrayOfNulls(size)
            }
        }

    }

}
