/*
 * Identifies an editor by a config name, an instance string and an optional document key, and can
 * be passed through a Parcel. By default the instance is the current epoch milliseconds as text,
 * so two default keys made in the same millisecond are equal.
 */
package com.navercorp.android.fennonia.commons

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Stable

@Stable
data class EditorKey @JvmOverloads constructor(
    val config: String = SE_DEFAULT_CONFIG_KEY,
    val instance: String = System.currentTimeMillis().toString(),
    val docKey: String? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(config)
        dest.writeString(instance)
        dest.writeString(docKey)
    }

    override fun describeContents(): Int = 0

    companion object {
        const val SE_DEFAULT_CONFIG_KEY = "se_default_config_key"

        @JvmField
        val CREATOR: Parcelable.Creator<EditorKey> = object : Parcelable.Creator<EditorKey> {
            // Fields are read in the order writeToParcel wrote them; the !! holds because config
            // and instance are always written from non-null fields.
            override fun createFromParcel(parcel: Parcel): EditorKey {
                return EditorKey(
                    config = parcel.readString()!!,
                    instance = parcel.readString()!!,
                    docKey = parcel.readString(),
                )
            }

            override fun newArray(size: Int): Array<EditorKey?> {
                return arrayOfNulls(size)
            }
        }
    }
}
