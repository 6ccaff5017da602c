/*
 * Turns captured bitmaps into editor frames and tracks which range of them is selected. Selection
 * indices count sampled frames: when there are more than 20 bitmaps, only every third one is kept.
 * displayedIndex and scaledLastIndex map those indices back onto the full list. Setting either
 * bound pushes the range into both the padded frames and the square-cropped frames. framesForRatio
 * then filters those frames and can mirror them for reverse playback.
 */
package com.navercorp.fennonia.gifeditor.editor.model

import android.graphics.Bitmap
import androidx.annotation.ColorInt
import com.navercorp.fennonia.gifeditor.editor.options.GifOption
import imaging.BitmapUtils
import kotlin.math.min

data class FrameStream(
  private val bitmaps: List<Bitmap>,
  @ColorInt private val bgColor: Int
) {
  val originalSize: Int = this.bitmaps.size
  // Streams longer than 20 frames keep only every third bitmap for selection
  private val sampled: Boolean = this.originalSize > 20
  val sampledBitmaps: List<Bitmap> = if (this.sampled) {
    // Example: 25 bitmaps keep indices 0, 3, …, 24, which gives 9 sampled frames.
    this.bitmaps.filterIndexed { idx, _ -> idx % 3 == 0 }
  } else {
    this.bitmaps
  }
  val frameCount: Int = this.sampledBitmaps.size
  var selectedIndex: Int = 0
    set(value) {
      field = value
      this.updateSelection()
    }
  /**
   * A property initializer does not call the setter, so no selection update runs at construction,
   * and all frames start selected through the Frame2 default.
   */
  var lastIndex: Int = this.frameCount - 1
    set(value) {
      field = value
      this.updateSelection()
    }

  // Selection bounds mapped back onto the full bitmap list
  val displayedIndex: Int
    get() = if (this.sampled) this.selectedIndex * 3 else this.selectedIndex

  /**
   * Adding 2 covers the two bitmaps skipped after the last sample. With lastIndex 8 this gives 26,
   * so all 25 bitmaps from the example fall in range.
   */
  val scaledLastIndex: Int
    get() = if (this.sampled) this.lastIndex * 3 + 2 else this.lastIndex

  /**
   * On an empty bitmap list, maxOf and minOf throw NoSuchElementException.
   */
  val maxHeight: Int by lazy { this.bitmaps.maxOf { it.height } }
  val maxWidth: Int by lazy { this.bitmaps.maxOf { it.width } }
  val minHeight: Int by lazy { this.bitmaps.minOf { it.height } }
  val minWidth: Int by lazy { this.bitmaps.minOf { it.width } }
  val minSize: Int by lazy { min(this.minHeight, this.minWidth) }

  val hasDifferentHeights: Boolean by lazy {
    this.bitmaps.map { it.height }.distinct().size > 1
  }
  val hasDifferentWidths: Boolean by lazy {
    this.bitmaps.map { it.width }.distinct().size > 1
  }
  val isFramesSameSized: Boolean by lazy {
    !this.hasDifferentWidths && !this.hasDifferentHeights && this.minHeight == this.minWidth
  }

  /**
   * Only bitmaps that share one square size are used as is. Otherwise each bitmap is fitted onto a
   * maxWidth by maxHeight canvas filled with bgColor.
   */
  val frames: List<Frame2> by lazy {
    if (this.isFramesSameSized) {
      bitmaps.map(::Frame2)
    } else {
      this.bitmaps
          .map { BitmapUtils.fitBitmap(it, this.bgColor, this.maxWidth, this.maxHeight) }
          .map(::Frame2)
    }
  }
  val croppedFrames: List<Frame2> by lazy {
    this.bitmaps
        .map { BitmapUtils.cropBitmap(it, this.minSize, this.minSize) }
        .map(::Frame2)
  }

  /**
   * Iterating both lazy lists builds them, so the first selection change creates every cropped
   * bitmap.
   */
  fun updateSelection() {
    this.frames.forEachIndexed { idx, frame ->
      frame.selected = idx in (this.displayedIndex..this.scaledLastIndex)
    }
    this.croppedFrames.forEachIndexed { idx, frame ->
      frame.selected = idx in this.displayedIndex..this.scaledLastIndex
    }
  }

  /**
   * Example with reverse: selected a, b, c, d become a, b, c, d, c, b. Two frames gain nothing,
   * because the inner slice is empty.
   */
  fun framesForRatio(ratio: GifOption.Ratio?, option: GifOption.Direction): List<Frame2> {
    val frames = when (ratio?.mode) {
      GifOption.Ratio.Type.ORIGINAL -> this.frames
      GifOption.Ratio.Type.CROPPED -> this.croppedFrames
      else -> this.frames
    }.filter { it.selected }.toMutableList()
    // Boomerang appends the inner frames in reverse order
    if (option.reverse && frames.size > 1) frames.addAll(frames.subList(1, frames.size-1).reversed())
    return frames
  }

  /**
   * Equality ignores the selection bounds and the derived frame lists.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is FrameStream) return false
    if (this.bitmaps != other.bitmaps) return false
    if (this.bgColor != other.bgColor) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.bitmaps.hashCode()
    result = 31 * result + this.bgColor.hashCode()
    return result
  }

  override fun toString(): String =
      "FrameStream(bitmaps=${this.bitmaps}, bgColor=${this.bgColor})"
}
