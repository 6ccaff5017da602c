/*
 * A ConstraintLayout that inflates the add-other-ID layout into itself from either constructor, so
 * it can be created from code or from XML. The binding is not kept, so children can only be
 * reached through view lookups.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.login.binding.AddOtherIdBinding

/**
 * 다른 계정 추가 뷰
 */
class NidAddOtherIdView : ConstraintLayout {

    constructor(context: Context): super(context) {
        AddOtherIdBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet): super(context, attrs) {
        AddOtherIdBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
