/*
 * Shows a small drop-down list of four languages under an anchor view. Picking a language closes
 * the popup and passes the matching Locale to the callback. The PopupWindow is configured once in
 * the constructor, with a fixed size and a transparent background. It is focusable, so the popup
 * takes focus while it is showing. Because of this, showAtAnchor can be called repeatedly without
 * setting the popup up again.
 */
package com.navercorp.nid.login.popup

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import app.login.binding.LanguagePopupBinding
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.NidLanguageCallback
import androidx.appcompat.content.res.AppCompatResources
import java.util.Locale

/**
 * Nid 언어 설정 팝업창
 */
class LanguagePopup(val activity: Activity, val callback: NidLanguageCallback) {
    companion object {
        const val TAG = "NidLanguagePopup"
    }

    private val binding: LanguagePopupBinding = LanguagePopupBinding.inflate(LayoutInflater.from(activity))
    private val popupWindow = PopupWindow(activity)

    init {
        setupPopup()
    }

    /**
     * 팝업창 UI 설정
     */
    fun setupPopup() {
        // PopupWindow 설정
        popupWindow.apply {
            contentView = binding.root
            // The fixed dp size is converted to pixels; at density 3.0, 93dp becomes 279px and
            // 133dp becomes 399px.
            width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 93f, activity.resources.displayMetrics).toInt()
            height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 133f, activity.resources.displayMetrics).toInt()
            isFocusable = true
            isTouchable = true
            setBackgroundDrawable(AppCompatResources.getDrawable(binding.root.context, R.color.transparent))
        }

        binding.ko.setOnClickListener {
            // For every option, the popup is dismissed before the callback receives the locale.
            popupWindow.dismiss()
            callback.changeLocale(Locale.KOREA)
        }
        binding.en.setOnClickListener {
            popupWindow.dismiss()
            callback.changeLocale(Locale.ENGLISH)
        }
        binding.cn.setOnClickListener {
            popupWindow.dismiss()
            callback.changeLocale(Locale.CHINA)
        }
        binding.tw.setOnClickListener {
            popupWindow.dismiss()
            callback.changeLocale(Locale.TAIWAN)
        }
    }

    /**
     * 팝업창을 특정 뷰 아래에 표시
     */
    fun showAtAnchor(anchor: View) {
        // Shifts the popup 15dp left of the anchor's left edge and 6dp below its bottom edge,
        // which is -30px and 12px at density 2.0.
        val x = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -15f, activity.resources.displayMetrics).toInt()
        val y = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, activity.resources.displayMetrics).toInt()
        popupWindow.showAsDropDown(anchor, x, y)
    }
}
