/*
 * Inflates the modal handle layout into this LinearLayout. The binding is not kept, so the view
 * adds no members beyond LinearLayout's.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.login.binding.ModalHandleViewBinding

class NidModalHandleView: LinearLayout {

    constructor(context: Context?): super(context) {
        ModalHandleViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        ModalHandleViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
