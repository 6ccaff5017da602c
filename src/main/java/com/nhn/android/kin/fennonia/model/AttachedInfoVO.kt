/*
 * Parcelable value object describing one attached file, image or video, with its storage paths,
 * size, dimensions, video timing and thumbnail links.
 */
package com.nhn.android.kin.fennonia.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property to the Parcel; type falls back to "P" when omitted.
 */
@Parcelize
data class AttachedInfoVO(
    var parentId: String?,
    var status: String?,
    var name: String?,
    var path: String?,
    var realName: String?,
    var realPath: String?,
    var type: String = "P",
    var size: Long,
    var url: String?,
    var width: Int,
    var height: Int,
    var directory: String?,
    var videoId: String?,
    var videoPlayTime: Float,
    var videoThumbnailPath: String?,
    var videoThumbnailTime: Float,
    var thumbUrl: String?,
): Parcelable
