/*
 * Wraps one loaded Media record as an immutable gallery row that can also answer attachment
 * checks. The image and video counts, the extensions and the file-size hooks report on this one
 * file. The flags and labels derived from the fields are fixed when the item is built. The
 * companion converts to and from Media field by field and tests whether the file exists on disk
 * with content.
 */
package com.navercorp.fennonia.gallerypicker.ui.model

import android.net.Uri
import androidx.compose.runtime.Immutable
import app.talreto.TalreTo
import com.navercorp.android.fennonia.commons.util.ImageInfo
import com.navercorp.android.fennonia.commons.util.MimeTypeUtil
import com.navercorp.android.fennonia.commons.util.VideoInfo2
import com.navercorp.fennonia.gallerypicker.loader.model.Format
import com.navercorp.fennonia.gallerypicker.loader.model.Media
import com.navercorp.fennonia.gallerypicker.loader.model.MediaType
import com.navercorp.fennonia.gallerypicker.ui.utils.DateLabelFormatter
import java.io.File
import java.util.Date

@Immutable
data class MediaItem(
  val mediaId: Long,
  val mediaType: Int,
  val captureDate: Media.Date,
  val duration: Long,
  val widthPixels: Int,
  val heightPixels: Int,
  val displayName: String?,
  val sizeBytes: Long,
  val orientation: Int,
  val uri: Uri,
  val filePath: String?,
  val format: Format,
): GalleryPickerItem(), MediaSource, GalleryEntry, GalleryMarker, ImageInfo, VideoInfo2 {
  /**
   * The isVideo and isImage flags come from mediaType; the counts below report 1 or 0 from them.
   */
  val isVideo: Boolean = MediaType.isVideo(mediaType)
  val isImage: Boolean = MediaType.isImage(mediaType)
  /**
   * Built once from the extension of displayName; filePath is not consulted here.
   */
  private val extensionSet: Set<TalreTo> =
    TalreTo.setOrEmpty(MimeTypeUtil.getExtensionFromFilePath(displayName))

  override fun getImageCount(): Int = if (isImage) 1 else 0
  override fun getVideoCount(): Int = if (isVideo) 1 else 0
  override fun getExtensions(): Set<TalreTo> = extensionSet
  /**
   * Always true, so checks that rely on it always inspect this item's extension.
   */
  override fun getNeedToCheckExtension(): Boolean = true
  /**
   * Delegates to the interface's default implementation instead of computing sizes here.
   */
  override fun getImageFileSizes(): List<Long> = ImageInfo.DefaultImpls.getImageFileSizes(this)
  override fun getVideoFileSizes(): List<Long> = VideoInfo2.DefaultImpls.getVideoFileSizes(this)

  /**
   * Computed in the constructor, so copy() with a new format or duration recomputes gif and
   * formattedDuration.
   */
  val gif: Boolean = (format == Format.GIF)
  val formattedDuration: String = format2(duration)

  /**
   * selectionSort chooses which timestamp column of captureDate is used; the label leaves the year
   * out whenever DateLabelFormatter's format says to.
   */
  fun formatDate(selectionSort: String): String {
    val dateValue = Date(captureDate.getTimeByColumn(selectionSort))
    return DateLabelFormatter.getDateFormatOmittingYear(dateValue).format(dateValue)
  }

  companion object {
    fun isWellFormed(mediaItem: MediaItem): Boolean {
      // False when filePath is null or the file is empty; File.length() also returns 0 for a
      // missing file.
      return mediaItem.filePath?.let { File(it).length() > 0 } ?: false
    }

    /**
     * Copies every field one to one. Any field added to MediaItem or Media must be added here and
     * in from.
     */
    fun toMedia(mediaItem: MediaItem): Media {
      return Media(
        id = mediaItem.mediaId,
        mediaType = mediaItem.mediaType,
        duration = mediaItem.duration,
        date = mediaItem.captureDate,
        path = mediaItem.filePath,
        displayName = mediaItem.displayName,
        uri = mediaItem.uri,
        format = mediaItem.format,
        width = mediaItem.widthPixels,
        height = mediaItem.heightPixels,
        orientation = mediaItem.orientation,
        size = mediaItem.sizeBytes,
      )
    }

    /**
     * Inverse of toMedia: the same field pairs read the other way.
     */
    fun from(media: Media): MediaItem {
      return media.run {
        MediaItem(
          mediaId = id,
          mediaType = mediaType,
          captureDate = date,
          duration = duration,
          widthPixels = width,
          heightPixels = height,
          displayName = displayName,
          sizeBytes = size,
          orientation = orientation,
          uri = uri,
          filePath = path,
          format = format,
        )
      }
    }
  }
}
