package com.nhn.android.kin.fennonia.model

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Values for UploadFile.type.
 */
const val TYPE_IMAGE = 0
const val TYPE_MOVIE = 1

// Only the empty constructor is parcelled; the body properties are not written.
@Parcelize
open class UploadFile : Parcelable{
    /**
     * After unparcelling, type is TYPE_IMAGE and path is null.
     */
    @IgnoredOnParcel
    var type: Int = TYPE_IMAGE
    @IgnoredOnParcel
    var path: String? = null
}
