/*
 * Holds the limits for one media attach request (a replace flag plus current and maximum image and
 * video counts) and lets it be passed as a Parcelable. writeToParcel and CREATOR.createFromParcel
 * must handle the same five ints in the same order. Both maximums default to Int.MAX_VALUE.
 */
package com.navercorp.fennonia.gallerypicker.ui.utils.exceed

import android.os.Parcel
import android.os.Parcelable

data class MediaAttachRequirements(
    // Does this media attaching request replace media?
    val isReplace: Boolean = false,
    // The number of currently added medias
    val currentImageCount: Int = 0,
    val currentVideoCount: Int = 0,
    // The maximum number of medias that can be added
    val maxImageCount: Int = Int.MAX_VALUE,
    val maxVideoCount: Int = Int.MAX_VALUE,
) : Parcelable {

    /**
     * Returns 0 because only plain ints are written and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is stored as 1 or 0, and createFromParcel treats any non-zero int as true.
        parcel.writeInt(if (isReplace) 1 else 0)
        parcel.writeInt(currentImageCount)
        parcel.writeInt(currentVideoCount)
        parcel.writeInt(maxImageCount)
        parcel.writeInt(maxVideoCount)
    }

    companion object CREATOR : Parcelable.Creator<MediaAttachRequirements> {
        /**
         * Reads the fields in exactly the order writeToParcel wrote them. Reordering either side
         * would shift values into the wrong fields, for example a max count landing in a current
         * count.
         */
        override fun createFromParcel(parcel: Parcel): MediaAttachRequirements =
            MediaAttachRequirements(
                isReplace = parcel.readInt() != 0,
                currentImageCount = parcel.readInt(),
                currentVideoCount = parcel.readInt(),
                maxImageCount = parcel.readInt(),
                maxVideoCount = parcel.readInt()
            )

        override fun newArray(size: Int): Array<MediaAttachRequirements?> {
            return arrayOfNulls(size)
        }
    }
}
