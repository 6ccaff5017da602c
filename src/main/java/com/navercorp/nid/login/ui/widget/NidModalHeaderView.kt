/*
 * Builds a modal header whose option view depends on NidModalViewType. LOGIN reveals the
 * find-and-sign-up view and SIMPLE reveals the add-other-ID view, and clicks on the revealed view
 * go to the HeaderClickListener passed in. Each constructor creates the binding, and the later
 * methods read it with !!.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.login.binding.ModalHeaderViewBinding
import com.navercorp.nid.login.domain.vo.NidModalViewType

class NidModalHeaderView : LinearLayout {

    constructor(context: Context?) : super(context) {
        binding = ModalHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var binding: ModalHeaderViewBinding? = null

    /**
     * LOGIN and SIMPLE each show one view and attach one listener, and leave the other view's
     * visibility as the layout or an earlier call set it. Any other type hides both views.
     */
    fun setViewType(type: NidModalViewType, callback: HeaderClickListener) {
        when (type) {
            NidModalViewType.LOGIN -> {
                binding!!.findAndSignUpView.visibility = View.VISIBLE
                binding!!.findAndSignUpView.setOnClickListener {
                    callback.onClick(it)
                }
            }

            NidModalViewType.SIMPLE -> {
                binding!!.addOtherIdView.visibility = View.VISIBLE
                binding!!.addOtherIdView.setOnClickListener {
                    callback.onClick(it)
                }
            }

            else -> {
                binding!!.findAndSignUpView.visibility = View.GONE
                binding!!.addOtherIdView.visibility = View.GONE
            }
        }
    }

    /**
     * Passes the angle straight to the find-and-sign-up view's icon.
     */
    fun setOptionIconRotation(rotation: Float) {
        binding!!.findAndSignUpView.setIconRotation(rotation)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        binding = ModalHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Single-method click target used by both header option views.
     */
    interface HeaderClickListener {
        fun onClick(view: View)
    }
}
