package com.navercorp.android.fennonia.editor.newfeature.popupbanner

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.navercorp.android.fennonia.commons.R as CommonResources
import g.e0_2
import g.n_2
import g.v_2
import i1.d_2

/**
 * Holds resource ids, not resolved strings or colors, so it stays valid across configuration
 * changes and can travel in fragment arguments as a Parcelable.
 */
class SENewFeaturePopupBanner(
    val tag: String,
    @e0_2 val title: Int,
    @e0_2 val description: Int,
    @e0_2 val btnText: Int,
    val detailPageUrl: String?,
    @n_2 val bgColor: Int = CommonResources.color.white,
    @n_2 val titleTextColor: Int = CommonResources.color.gray_33,
    @n_2 val descriptionTextColor: Int = CommonResources.color.gray_77,
    @n_2 val detailBgColor: Int = CommonResources.color.se_primary_color,
    @n_2 val detailTextColor: Int = CommonResources.color.white,
    @n_2 val close: Int = CommonResources.color.gray_33,
    @v_2 val imageId: Int? = null,
) : Parcelable {
    fun getButtonText(context: Context) = context.getString(btnText)

    fun getDescription(context: Context) = context.getString(description)

    fun getDescriptionTextColor(context: Context) = d_2.g(context, descriptionTextColor)

    fun getDetailBgColor(context: Context) = d_2.g(context, detailBgColor)

    fun getDetailTextColor(context: Context) = d_2.g(context, detailTextColor)

    /**
     * Returns null when imageId is null.
     */
    fun getImageDrawable(context: Context) = imageId?.let { d_2.l(context, it) }

    fun getTitle(context: Context) = context.getString(title)

    fun getTitleTextColorValue(context: Context) = d_2.g(context, titleTextColor)

    override fun describeContents() = 0

    /**
     * The write order must match the read order in createFromParcel field for field; a new field
     * has to be added to both at the same position.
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
                // This runs while the outer writeInt argument is evaluated, so the flag 1 lands
                // before the value.
                writeInt(1)
                it
            } ?: 0,
        )
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SENewFeaturePopupBanner> = BannerCreator()
    }

    class BannerCreator : Parcelable.Creator<SENewFeaturePopupBanner> {
        /**
         * tag is always written non-null, so the non-null assertion holds only for parcels written
         * by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = parcel.run {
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
