/*
 * Holds one saved draft answer and passes it between Android components as a Parcelable.
 * writeToParcel writes the eight constructor fields in a fixed order, and Creator.createFromParcel
 * reads them back in that same order to rebuild an equal instance. formattedTimeString is not
 * written, so a rebuilt copy formats modifyTime again on its first read.
 */
package com.nhn.android.kin.fennonia.temprepository

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat

@SuppressLint("SimpleDateFormat")
data class DraftAnswer(
    val title: String,
    val modifyTime: Long,
    val saveType: String?,
    val dirId: Int,
    val docId: Long,
    val draftJson: String?,
    val inputDevice: String?,
    var mdu: String? = null
) : Parcelable {
    // Formatted lazily from modifyTime on first read
    var formattedTimeString: String? = null
        get() = field ?: DISPLAY_FORMAT.format(modifyTime).also { field = it }

    override fun describeContents(): Int = 0

    /**
     * The write order must match the read order in Creator.createFromParcel field for field;
     * swapping two writes of different types would misread every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeLong(modifyTime)
        parcel.writeString(saveType)
        parcel.writeInt(dirId)
        parcel.writeLong(docId)
        parcel.writeString(draftJson)
        parcel.writeString(inputDevice)
        parcel.writeString(mdu)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DraftAnswer> = Creator()
        private val DISPLAY_FORMAT = SimpleDateFormat("yyyy.MM.dd. HH:mm")
    }

    class Creator : Parcelable.Creator<DraftAnswer> {
        /**
         * title is a non-null String when written, so the non-null assertion holds for parcels
         * produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = DraftAnswer(
            title = parcel.readString()!!,
            modifyTime = parcel.readLong(),
            saveType = parcel.readString(),
            dirId = parcel.readInt(),
            docId = parcel.readLong(),
            draftJson = parcel.readString(),
            inputDevice = parcel.readString(),
            mdu = parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<DraftAnswer>(size)
    }
}
