package com.navercorp.android.fennonia.document.component

import android.text.Spannable
import android.text.SpannableString

import com.navercorp.android.fennonia.document.annotation.ComponentField
import com.navercorp.android.fennonia.document.component.base.spannable.SpannableComponent
import com.navercorp.android.fennonia.document.component.base.spannable.TextTypeComponent

class SectionTitleComponent : SpannableComponent(), TextTypeComponent  {
  @ComponentField(name = "title", required = true)
  var title: Spannable = SpannableString("")
  
  override fun setText(text: Spannable) {
    this.title = text
  }
  
  override fun getCtype(): String = CTYPE
  
  companion object {
    const val CTYPE = "sectionTitle"
  }
}
