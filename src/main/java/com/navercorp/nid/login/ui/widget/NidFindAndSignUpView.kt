/*
 * A LinearLayout that inflates the find-ID and sign-up quick menu into itself and exposes the
 * binding as a public field. Both constructors set the binding, so it is non-null after
 * construction unless a caller clears it.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.login.binding.FindAndSignUpViewBinding

/**
 * ID 찾기, 회원가입 퀵메뉴
 */
class NidFindAndSignUpView : LinearLayout {

    @JvmField
    var binding: FindAndSignUpViewBinding? = null

    /**
     * 화살표 회전
     */
    fun setIconRotation(rotation: Float) {
        // Fails with a NullPointerException if binding has been set to null from outside.
        binding!!.icon.setRotation(rotation)
    }

    constructor(context: Context?) : super(context) {
        binding = FindAndSignUpViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = FindAndSignUpViewBinding.inflate(LayoutInflater.from(context), this, true)
    }
}
