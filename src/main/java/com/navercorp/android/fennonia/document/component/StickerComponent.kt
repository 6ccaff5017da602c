/*
 * Represents a sticker identified by packCode and seq, with a thumbnail and a format string,
 * reported as "sticker".
 */
package com.navercorp.android.fennonia.document.component

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.document.component.sub.ThumbnailSubComponent
import schema.annotations.FieldMapping

class StickerComponent : Component() {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
  @ComponentField(name = "packCode", required = true)
  var packCode: String = ""

  /**
   * Starts at Int.MIN_VALUE, so a sticker whose seq was never assigned holds that value instead of
   * zero.
   */
  @ComponentField(name = "seq", required = true)
  var seq: Int = Int.MIN_VALUE

  @ComponentField(name = "thumbnail", required = true)
  var thumbnail: ThumbnailSubComponent = ThumbnailSubComponent()

  @ComponentField(name = "format", required = true)
  var format: String = ""

  override fun getCtype(): String {
    return CTYPE
  }

  companion object {
    const val CTYPE = "sticker"
  }
}
