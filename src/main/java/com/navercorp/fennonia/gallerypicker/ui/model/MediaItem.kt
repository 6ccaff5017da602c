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
  val id: Long,
  val mediaType: Int,
  val date: Media.Date,
  val duration: Long,
  val width: Int,
  val height: Int,
  val displayName: String?,
  val size: Long,
  val orientation: Int,
  val uri: Uri,
  val path: String?,
  val format: Format,
): MediaSource, GalleryEntry, GalleryMarker, ImageInfo, VideoInfo2 {
  /**
   * Flags are computed once at construction from mediaType and format.
   */
  val video: Boolean = MediaType.isVideo(mediaType)
  val image: Boolean = MediaType.isImage(mediaType)
  /**
   * Each item counts as one image or one video (or neither), so counts can be summed over a
   * selection.
   */
  override val imageCount: Int = if (image) 1 else 0
  override val videoCount: Int = if (video) 1 else 0
  override val extensions: Set<TalreTo> =
    TalreTo.identity(MimeTypeUtil.getExtensionFromUrl(displayName))
  override val needToCheckExtension: Boolean = true

  val gif: Boolean = (format == Format.GIF)
  /**
   * Formatted once at construction, so rows do not reformat while binding.
   */
  val formattedDuration: String = format2(duration)

  /**
   * selectionSort chooses which timestamp column of date is shown.
   */
  fun formatDate(selectionSort: String): String {
    val dateValue = Date(date.getTimeByColumn(selectionSort))
    return DateLabelFormatter.longDateFormat(dateValue).format(dateValue)
  }

  companion object {
    fun hasFile(mediaItem: MediaItem): Boolean {
      // False when path is null, or when the file is missing or empty, since File.length() returns
      // 0 for both.
      return mediaItem.path?.let { File(it).length() > 0 } ?: false
    }

    /**
     * Copies every field one to one. Any field added to MediaItem or Media must be added here and
     * in fromMedia.
     */
    fun toMedia(mediaItem: MediaItem): Media {
      return Media(
        id = mediaItem.id,
        mediaType = mediaItem.mediaType,
        duration = mediaItem.duration,
        date = mediaItem.date,
        path = mediaItem.path,
        displayName = mediaItem.displayName,
        uri = mediaItem.uri,
        format = mediaItem.format,
        width = mediaItem.width,
        height = mediaItem.height,
        orientation = mediaItem.orientation,
        size = mediaItem.size,
      )
    }

    fun fromMedia(media: Media): MediaItem {
      return media.run {
        MediaItem(
          id = id,
          mediaType = mediaType,
          date = date,
          duration = duration,
          width = width,
          height = height,
          displayName = displayName,
          size = size,
          orientation = orientation,
          uri = uri,
          path = path,
          format = format,
        )
      }
    }
  }
}
