/*
 * Holds the loader's media type, time-column settings and excluded extensions, and makes them
 * Parcelable. Writing and reading follow one fixed order: the media type name, then the
 * time-column configuration, then a count followed by that many extension entries. The creator has
 * to read the fields in exactly this order, so any change to one side must be mirrored on the
 * other.
 */
package com.navercorp.fennonia.gallerypicker.loader.config

import android.os.Parcel
import android.os.Parcelable
import android.provider.MediaStore
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import app.talreto.ParcelStringCreator
import app.talreto.TalreTo

data class GalleryLoaderConfigurations(
    private val mediaType: MediaType = MediaType.BOTH,
    private val timeColumnConfigs: TimeColumnConfigurations = TimeColumnConfigurations(
        MediaStore.MediaColumns.DATE_ADDED,
    ),
    private val excludeExtensions: Set<TalreTo> = setOf(),
) : Parcelable {
    /**
     * These read-only accessors expose the private constructor properties.
     */
    val extensionSet: Set<TalreTo>
        get() = excludeExtensions
    val mediaTypeValue: MediaType
        get() = mediaType
    val timeColumnConfigsValue: TimeColumnConfigurations
        get() = timeColumnConfigs

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GalleryLoaderConfigurations> = GalleryLoaderConfigurationsCreator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(mediaType.name)
        timeColumnConfigs.writeToParcel(parcel, flags)
        // The size is written first so the reader knows how many entries follow.
        parcel.writeInt(excludeExtensions.size)
        for (extension in excludeExtensions) {
            with(ParcelStringCreator) { extension.write(parcel, flags) }
        }
    }
}

private class GalleryLoaderConfigurationsCreator : Parcelable.Creator<GalleryLoaderConfigurations> {
    override fun createFromParcel(parcel: Parcel): GalleryLoaderConfigurations {
        // The !! throws on a null string, and valueOf throws on a name that matches no MediaType.
        val mediaType = MediaType.valueOf(parcel.readString()!!)
        val timeColumnConfigurations = TimeColumnConfigurations.CREATOR.createFromParcel(parcel)
        val extensionCount = parcel.readInt()
        // LinkedHashSet keeps the order in which entries were written, and it is presized with the
        // count; any duplicate entries collapse into one.
        val extensions = LinkedHashSet<TalreTo>(extensionCount)
        repeat(extensionCount) {
            extensions.add(ParcelStringCreator.create(parcel))
        }
        return GalleryLoaderConfigurations(mediaType, timeColumnConfigurations, extensions)
    }

    /**
     * This returns an array of the requested size with every slot null.
     */
    override fun newArray(size: Int): Array<GalleryLoaderConfigurations?> = arrayOfNulls(size)
}
