/*
 * Holds one broadcast material entry, passes it between Android components as a Parcel and offers
 * text ready for display. writeToParcel and CREATOR must handle the fields in the same order, so a
 * change to one needs the same change to the other. Each nullable Int is preceded by a 0/1
 * presence marker. Derived strings are computed lazily from the private fields on first access.
 */
package com.navercorp.android.fennonia.network.model.material

import android.os.Parcel
import android.os.Parcelable

data class MaterialBroadcast(
    override val materialType: String = TYPE,
    override val image: String? = null,
    override val imageWidth: Int? = null,
    override val imageHeight: Int? = null,
    override val title: String = "",
    private val os: String = "",
    private val keyword: String? = null,
    private val url: String = "",
    private val day: List<String>? = null,
    private val year: String? = null,
    private val channel: String? = null,
    val producer: List<String>? = null,
    val guest: List<String>? = null,
) : MaterialItem {

    /**
     * The identifier comes from os, and link below comes from url.
     */
    override val dataId by lazy { os }

    override val link by lazy { url }

    /**
     * Null when producer is null or empty; for example, ["A", "B"] becomes "A, B".
     */
    val joinedProducerNames: String? by lazy { producer?.join() }

    val joinedGuestNames: String? by lazy { guest?.join() }

    /**
     * Year "2020" with channel "C1" gives "2020, C1". A year alone gives "2020", a channel alone
     * gives the channel, and neither gives null.
     */
    val dateText: String? by lazy {
        year?.let {
            channel?.let { c -> "$it, $c" } ?: it
        } ?: channel
    }

    companion object {
        const val TYPE: String = "broadcast"
        @JvmField
        val CREATOR: Parcelable.Creator<MaterialBroadcast> = object : Parcelable.Creator<MaterialBroadcast> {
            override fun createFromParcel(source: Parcel): MaterialBroadcast = MaterialBroadcast(
                source.readString()!!,
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    source.readInt()
                },
                source.readString()!!,
                source.readString()!!,
                source.readString(),
                source.readString()!!,
                source.createStringArrayList(),
                source.readString(),
                source.readString(),
                source.createStringArrayList(),
                source.createStringArrayList(),
            )

            override fun newArray(size: Int): Array<MaterialBroadcast?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(materialType)
        writeString(image)
        // A marker of 0 encodes null, and 1 means the width follows.
        when (imageWidth) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(imageWidth)
            }
        }
        when (imageHeight) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                writeInt(imageHeight)
            }
        }
        writeString(title)
        writeString(os)
        writeString(keyword)
        writeString(url)
        writeStringList(day)
        writeString(year)
        writeString(channel)
        writeStringList(producer)
        writeStringList(guest)
    }

    /**
     * Returns null for an empty list, so callers never get an empty string.
     */
    private fun List<String>?.join(): String? = this?.takeIf {
        it.isNotEmpty()
    }?.joinToString(", ")
}
