/*
 * Holds a popup banner's content as resource IDs, a detail URL and an optional image, and resolves
 * them through a Context into strings, colors and drawables. It is Parcelable so it can travel in
 * fragment arguments. writeToParcel writes the fields in a fixed order and BannerCreator reads
 * them back in that same order, with a flag int before the optional image.
 */
package com.navercorp.android.fennonia.editor.newfeature.popupbanner

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.commons.R as CommonResources
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

class SENewFeaturePopupBanner(
    val tag: String,
    @StringRes val title: Int,
    @StringRes val description: Int,
    @StringRes val btnText: Int,
    val detailPageUrl: String?,
    @ColorRes val bgColor: Int = CommonResources.color.white,
    @ColorRes val titleTextColor: Int = CommonResources.color.gray_33,
    @ColorRes val descriptionTextColor: Int = CommonResources.color.gray_77,
    @ColorRes val detailBgColor: Int = CommonResources.color.se_primary_color,
    @ColorRes val detailTextColor: Int = CommonResources.color.white,
    @ColorRes val close: Int = CommonResources.color.gray_33,
    @DrawableRes val imageId: Int? = null,
) : Parcelable {
    fun getButtonText(context: Context) = context.getString(btnText)

    fun getDescription(context: Context) = context.getString(description)

    fun getDescriptionTextColor(context: Context) = ContextCompat.getColor(context, descriptionTextColor)

    fun getDetailBgColor(context: Context) = ContextCompat.getColor(context, detailBgColor)

    fun getDetailTextColor(context: Context) = ContextCompat.getColor(context, detailTextColor)

    /**
     * Returns null when no image was set, without touching resources.
     */
    fun getImageDrawable(context: Context) = imageId?.let { ContextCompat.getDrawable(context, it) }

    fun getTitle(context: Context) = context.getString(title)

    fun getTitleTextColorValue(context: Context) = ContextCompat.getColor(context, titleTextColor)

    override fun describeContents() = 0

    /**
     * The order of writes must match createFromParcel exactly; reordering or adding a field on one
     * side shifts every later read.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(tag)
        writeInt(title)
        writeInt(description)
        writeInt(btnText)
        writeString(detailPageUrl)
        writeInt(bgColor)
        writeInt(titleTextColor)
        writeInt(descriptionTextColor)
        writeInt(detailBgColor)
        writeInt(detailTextColor)
        writeInt(close)
        // null이면 0, 아니면 1을 쓴 뒤 값을 씁니다.
        writeInt(
            imageId?.let {
                // This runs before the outer writeInt, so image ID 42 is written as 1 then 42,
                // while null writes a single 0.
                writeInt(1)
                it
            } ?: 0,
        )
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android Parcelable
         * mechanism looks for it by name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SENewFeaturePopupBanner> = BannerCreator()
    }

    class BannerCreator : Parcelable.Creator<SENewFeaturePopupBanner> {
        override fun createFromParcel(parcel: Parcel) = parcel.run {
            // tag is written from a non-null String, so the !! holds for parcels from
            // writeToParcel. imageId reads the flag first and reads a second int only when the
            // flag is non-zero.
            SENewFeaturePopupBanner(
                tag = readString()!!,
                title = readInt(),
                description = readInt(),
                btnText = readInt(),
                detailPageUrl = readString(),
                bgColor = readInt(),
                titleTextColor = readInt(),
                descriptionTextColor = readInt(),
                detailBgColor = readInt(),
                detailTextColor = readInt(),
                close = readInt(),
                imageId = if (readInt() == 0) null else readInt(),
            )
        }

        override fun newArray(size: Int): Array<SENewFeaturePopupBanner?> = arrayOfNulls(size)
    }
}
