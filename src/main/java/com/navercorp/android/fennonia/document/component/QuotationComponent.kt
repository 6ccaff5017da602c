/*
 * Holds a quotation block as styled text with an optional styled source line, reported as
 * "quotation". The companion object lists the layout strings the block can take.
 */
package com.navercorp.android.fennonia.document.component

import android.text.Spannable

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.TextTypeComponent
import schema.annotations.FieldMapping

class QuotationComponent : SpannableComponent(),
  TextTypeComponent {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
  
  /**
   * Both texts start as null. setText from TextTypeComponent fills only value, so source stays
   * null until it is assigned directly.
   */
  @ComponentField(name = "value", required = false)
  var value: Spannable? = null
  
  @ComponentField(name = "source", required = false)
  var source: Spannable? = null
  
  override fun setText(text: Spannable) {
    this.value = text
  }
  
  override fun getCtype(): String {
    return CTYPE
  }
  
  companion object {
    const val CTYPE = "quotation"
    const val LAYOUT_DEFAULT = "default" // Plain Quotation
    const val LAYOUT_LINE = "quotation_line"
    const val LAYOUT_POSTIT = "quotation_postit"
    const val LAYOUT_BUBBLE = "quotation_bubble"
    const val LAYOUT_UNDERLINE = "quotation_underline"
    const val LAYOUT_CORNER = "quotation_corner"

    const val LAYOUT_CENTERIMAGE = "centerimage"
  }
}
