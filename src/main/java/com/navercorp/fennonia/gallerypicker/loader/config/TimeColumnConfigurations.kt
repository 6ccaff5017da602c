/*
 * Holds which MediaStore column orders gallery items and in which direction, and carries both
 * across a Parcel.
 */
package com.navercorp.fennonia.gallerypicker.loader.config

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore

@SuppressLint("InlinedApi")
data class TimeColumnConfigurations(
    val columnName: String = MediaStore.MediaColumns.DATE_TAKEN,
    val sortType: SortType = SortType.DESC
) : Parcelable {
    /**
     * Each direction has two forms: a SQL keyword for sort-order strings and the ContentResolver
     * constant used as QUERY_ARG_SORT_DIRECTION.
     */
    enum class SortType(
        val qAndBelow: String,
        val rAndAbove: Int
    ) {
        DESC("DESC", ContentResolver.QUERY_SORT_DIRECTION_DESCENDING),
        ASC("ASC", ContentResolver.QUERY_SORT_DIRECTION_ASCENDING)
    }

    @Retention(AnnotationRetention.SOURCE)
    annotation class TimeColumn

    /**
     * Fields are written in the order createFromParcel reads them, with the enum stored by its
     * name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(columnName)
        parcel.writeString(sortType.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TimeColumnConfigurations> {
        /**
         * A name that no SortType entry has makes valueOf throw, and a null string fails at the !!
         * check.
         */
        override fun createFromParcel(parcel: Parcel): TimeColumnConfigurations {
            return TimeColumnConfigurations(
                parcel.readString()!!,
                SortType.valueOf(parcel.readString()!!)
            )
        }

        override fun newArray(size: Int): Array<TimeColumnConfigurations?> {
            return arrayOfNulls(size)
        }
    }
}
