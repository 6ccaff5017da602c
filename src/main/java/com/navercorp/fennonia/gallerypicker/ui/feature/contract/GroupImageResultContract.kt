/*
 * Launches GroupImageActivity with a config key, the current cells, the allowed image extensions,
 * a layout and a location flag, and reads back a GroupImage result holding a layout and cells.
 * Param is parcelled by hand, so writeToParcel and createFromParcel must handle the fields in the
 * same order: config key, cell count and cells, extension count and extensions, layout, then
 * location flag. A field added or moved in one must be matched in the other. createParam builds
 * the launch input, and createResultIntent puts the result under EXTRA_RESULT_KEY, where
 * parseResult reads it.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.contract

import android.content.Context
import android.content.Intent
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.IntentCompat

import app.talreto.ParcelStringCreator
import app.talreto.TalreTo

import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.groupimage.GroupImageActivity
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem

internal class GroupImageResultContract : ActivityResultContract<GroupImageResultContract.Param, GalleryPickerResultContract.Result.GroupImage?>() {
    data class Param(
        val configKey: String,
        val cellItems: List<GroupImageCellItem>,
        val supportedImageExtensions: Set<TalreTo>,
        val layout: Int = 0,
        val locationAccepted: Boolean,
    ): Parcelable {
        override fun describeContents(): Int { return 0 }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(configKey)

            // cellItems
            dest.writeInt(cellItems.size)
            // The count written just before tells createFromParcel how many parcelables to read;
            // for example, three cells give the int 3 followed by three parcelables.
            cellItems.forEach { dest.writeParcelable(it, flags) }

            // supportedImageExtensions
            dest.writeInt(supportedImageExtensions.size)
            // Only each entry's extension string is written, so createFromParcel rebuilds every
            // TalreTo from that string alone.
            supportedImageExtensions.forEach { ParcelStringCreator.writeRequiredString(it.extension, dest, flags) }

            // layout
            dest.writeInt(layout)

            // locationAccepted
            dest.writeInt(if (locationAccepted) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Param> = object : Parcelable.Creator<Param> {
                override fun createFromParcel(source: Parcel): Param {
                    // The !! makes unparcelling throw if the config key reads back as null.
                    val configKey = source.readString()!!
                    val cellItemSize = source.readInt()
                    val cellItems = MutableList(cellItemSize) {
                        // The item is read with this class's class loader, and the !! makes a null
                        // item throw.
                        source.readParcelable<GroupImageCellItem>(Param::class.java.classLoader)!!
                    }

                    // supportedImageExtensions
                    val supportedImageExtensionSize = source.readInt()
                    val supportedImageExtensions =
                        LinkedHashSet<TalreTo>(supportedImageExtensionSize).apply {
                            repeat(supportedImageExtensionSize) {
                                add(TalreTo(ParcelStringCreator.readRequiredString(source)))
                            }
                        }

                    // layout
                    val layout = source.readInt()

                    // locationAccepted
                    val locationAccepted = source.readInt() != 0

                    // The arguments follow the read order, and locationAccepted was restored from
                    // an int, where any nonzero value means true.
                    return Param(configKey, cellItems, supportedImageExtensions, layout, locationAccepted)
                }

                override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
            }
        }
    }

    override fun createIntent(context: Context, input: Param): Intent {
        return Intent(context, GroupImageActivity::class.java)
            .putExtra(EXTRA_PARAM_KEY, input)
    }

    /**
     * resultCode is ignored; a null intent or a missing extra gives null.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): GalleryPickerResultContract.Result.GroupImage? {
        return intent?.let {
            IntentCompat.getParcelableExtra(
                it,
                EXTRA_RESULT_KEY,
                GalleryPickerResultContract.Result.GroupImage::class.java,
            )
        }
    }

    companion object {
        const val EXTRA_PARAM_KEY = "extra_param_group_image"
        const val EXTRA_RESULT_KEY = "extra_result_group_image"
        /**
         * Unlike Param's constructor, this factory defaults locationAccepted to false as well as
         * layout to 0.
         */
        fun createParam(configKey: String, cellItems: List<GroupImageCellItem>, supportedImageExtensions: Set<TalreTo>, layout: Int = 0, locationAccepted: Boolean = false): Param =
            Param(configKey, cellItems, supportedImageExtensions, layout, locationAccepted)
        fun createResultIntent(layout: Int, cellItems: List<GroupImageCellItem>): Intent {
            return Intent().putExtra(
                EXTRA_RESULT_KEY,
                GalleryPickerResultContract.Result.GroupImage(layout, cellItems),
            )
        }
    }
}
