/*
 * Describes one media entry from the gallery: its uri, mime type, file details, size, rotation,
 * duration and thumbnail key. Subclasses read and write it through getters and setters. It goes
 * through a Parcel by writing the uri and mime type first, because the Parcel constructor feeds
 * those two to the primary constructor before it reads the rest in the same order. The id is not
 * part of that sequence.
 */
package com.navercorp.cineditor.picker.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.util.Locale

open class GalleryItem @JvmOverloads constructor(
    private var uri: Uri? = null,
    private val mimeType: String
) : Parcelable {
    private var displayName: String? = null
    private var dataPath: String? = null
    /**
     * 등록 시간
     */
    private var dateAdded: Long = 0L
    private var width = 0
    private var height = 0
    private var rotation = 0
    private var duration = 0L
    /**
     * Stays at UNKNOWN (99) until a caller sets one of the MediaType2 codes.
     */
    private var mediaType: Int = MediaType2.UNKNOWN
    private var thumbnailKey: String? = null
    /**
     * The media store row id; the uri already carries it, so it is not written to a Parcel.
     */
    private var id: String? = null

    /**
     * The read order must match writeToParcel field for field. Adding a field on one side only
     * would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()?.let { Uri.parse(it) },
        parcel.readString() ?: ""
    ) {
        displayName = parcel.readString()
        dataPath = parcel.readString()
        dateAdded = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        rotation = parcel.readInt()
        duration = parcel.readLong()
        mediaType = parcel.readInt()
        thumbnailKey = parcel.readString()
    }

    object MimeType {
        const val IMAGE = "image/*"
        const val VIDEO = "video/*"
        const val EXTRA = "extra/*"
    }

    object MediaType2 {
        const val IMAGE = 0
        const val VIDEO = 1
        const val EXTRA = 2
        const val UNKNOWN = 99
    }

    fun getUri(): Uri? {
        return uri
    }

    fun setUri(value: Uri?) {
        uri = value
    }

    fun setId(value: String?) {
        id = value
    }

    fun getMimeType(): String {
        return mimeType
    }

    fun getDisplayName(): String? {
        return displayName
    }

    fun setDisplayName(value: String?) {
        displayName = value
    }

    fun getDataPath(): String? {
        return dataPath
    }

    fun setDataPath(value: String?) {
        dataPath = value
    }

    fun getDuration(): Long {
        return duration
    }

    fun setDuration(value: Long) {
        duration = value
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null uri is written as a null string and comes back as null through the ?.let in the
        // Parcel constructor.
        parcel.writeString(uri?.toString())
        parcel.writeString(mimeType)
        parcel.writeString(displayName)
        parcel.writeString(dataPath)
        parcel.writeLong(dateAdded)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(rotation)
        parcel.writeLong(duration)
        parcel.writeInt(mediaType)
        parcel.writeString(thumbnailKey)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GalleryItem> {
        override fun createFromParcel(parcel: Parcel): GalleryItem {
            return GalleryItem(parcel)
        }

        override fun newArray(size: Int): Array<GalleryItem?> {
            return arrayOfNulls(size)
        }
    }
    fun getDateAdded(): Long {
        return dateAdded
    }

    fun setDateAdded(value: Long) {
        dateAdded = value
    }

    fun getWidth(): Int {
        return width
    }

    fun setWidth(value: Int) {
        width = value
    }

    fun getHeight(): Int {
        return height
    }

    fun setHeight(value: Int) {
        height = value
    }

    fun getRotation(): Int {
        return rotation
    }

    fun setRotation(value: Int) {
        rotation = value
    }

    fun getMediaType(): Int {
        return mediaType
    }

    fun setMediaType(value: Int) {
        mediaType = value
    }

    /**
     * Treats duration as milliseconds. Minutes are not wrapped into hours: 125000 gives minute 2
     * and seconds 125 % 60 = 5, so "02:05", and 3600000 gives "60:00".
     */
    fun formatDuration(): String {
        val minute = duration / 60000
        val seconds = (duration / 1000) % 60
        return String.format(
            Locale.getDefault(),
            "%02d:%02d",
            minute,
            seconds
        )
    }

    fun getThumbnailKey(): String? {
        return thumbnailKey
    }

    fun setThumbnailKey(value: String?) {
        thumbnailKey = value
    }
}
