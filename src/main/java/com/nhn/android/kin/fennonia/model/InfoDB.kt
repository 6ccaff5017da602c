/*
 * Mutable info entry with a title, a link, a thumbnail and labeled extra items, all set after
 * construction.
 */
package com.nhn.android.kin.fennonia.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.util.ArrayList

// Only the empty constructor is parcelled; the body properties are not written.
@Parcelize
class InfoDB : Parcelable {
    /**
     * These values do not survive parcelling, so a copy read from a Parcel has null strings and
     * infoType 0.
     */
    @IgnoredOnParcel
    var infoPk: String? = null
    @IgnoredOnParcel
    var infoType: Int = 0
    @IgnoredOnParcel
    var thumbnailImgUrl: String? = null
    @IgnoredOnParcel
    var linkUrl: String? = null
    @IgnoredOnParcel
    var title: String? = null
    /**
     * Stays null until assigned rather than being an empty list.
     */
    @IgnoredOnParcel
    var extra: ArrayList<Item>? = null

    /**
     * Item is a label and value pair, and it is also unparcelled.
     */
    @Parcelize
    class Item : Parcelable {
        @IgnoredOnParcel
        var label: String? = null
        @IgnoredOnParcel
        var value: String? = null
    }
}
