/*
 * Pairs one frame bitmap with a mutable selected flag, which starts as true.
 */
package com.navercorp.fennonia.gifeditor.editor.model

import android.graphics.Bitmap

data class Frame2(
  val image: Bitmap,
  var selected: Boolean = true
) {
  /**
   * Equality and hashCode both include the mutable selected flag, so flipping it changes the hash
   * of a frame already stored in a hash-based collection.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Frame2) return false
    if (this.image != other.image) return false
    if (this.selected != other.selected) return false
    return true
  }

  override fun hashCode(): Int {
    var result = this.image.hashCode()
    result = 31 * result + this.selected.hashCode()
    return result
  }

  override fun toString(): String =
      "Frame(image=${this.image}, isSelected=${this.selected})"
}
