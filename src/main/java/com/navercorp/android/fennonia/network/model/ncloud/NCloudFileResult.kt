/*
 * Carries an uploaded file's URI string, size and thumbnail URL between Android components as a
 * Parcelable, and takes a file name from the text after the last slash of the URI's orgresource
 * query parameter, or of subpath when that is absent.
 */
package com.navercorp.android.fennonia.network.model.ncloud

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

class NCloudFileResult(
    val fileUri: String = "",
    val fileSize: Long = 0,
    val thumbUrl: String = ""
) : Parcelable {

    val fileName: String?
        get() {
            val uri = fileURI
            val path = uri.getQueryParameter("orgresource") ?: uri.getQueryParameter("subpath")
            return path?.split("/")?.last()
        }

    val fileURI: Uri
        get() = Uri.parse(fileUri)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the same order createFromParcel reads them back; changing one order
     * without the other misreads the data.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fileUri)
        parcel.writeLong(fileSize)
        parcel.writeString(thumbUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NCloudFileResult> = object : Parcelable.Creator<NCloudFileResult> {
            override fun createFromParcel(parcel: Parcel): NCloudFileResult {
                // A null string read from the parcel becomes an empty string.
                return NCloudFileResult(
                    parcel.readString() ?: "",
                    parcel.readLong(),
                    parcel.readString() ?: ""
                )
            }

            override fun newArray(size: Int): Array<NCloudFileResult?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Applies the same rule as fileName to a raw URL string and returns null when neither
         * parameter is present.
         */
        fun getFileName(url: String): String? {
            val uri = Uri.parse(url)
            val path = uri.getQueryParameter("orgresource") ?: uri.getQueryParameter("subpath")

            return path?.split("/")?.last()
        }
    }
}
