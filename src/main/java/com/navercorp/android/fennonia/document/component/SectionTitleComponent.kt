/*
 * Holds a section heading as styled text, reported as "sectionTitle".
 */
package com.navercorp.android.fennonia.document.component

import android.text.Spannable
import android.text.SpannableString

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.TextTypeComponent
import schema.annotations.FieldMapping

class SectionTitleComponent : SpannableComponent(), TextTypeComponent  {
    @field:FieldMapping(name = "id", required = true)
    override val id: String = Factory.createUniqueId()
    @field:FieldMapping(name = "layout", required = true)
    override var layout: String = "default"
    @field:FieldMapping(name = "align", required = false)
    override var align: String? = Factory.getDefaultAlign()
  /**
   * Non-null and starts as an empty SpannableString, so readers never see null. setText from
   * TextTypeComponent replaces the whole value rather than appending to it.
   */
  @ComponentField(name = "title", required = true)
  var title: Spannable = SpannableString("")
  
  override fun setText(text: Spannable) {
    this.title = text
  }
  
  /**
   * Returns the shared constant, so every instance reports the same type string.
   */
  override fun getCtype(): String = CTYPE
  
  companion object {
    const val CTYPE = "sectionTitle"
  }
}
