package com.navercorp.android.fennonia.editor.toolbar

import androidx.fragment.app.FragmentManager

abstract class SEBaseSpeechToolbar {
    fun interface OnSpeechToolbarHideListener {
        fun onHideToolbar()
    }

    /**
     * Set directly or through setOnSpeechToolbarHideListener, and the last assignment wins. While
     * it is null, hide notifications are dropped.
     */
    var hideListener: OnSpeechToolbarHideListener? = null

    abstract fun init(fragmentManager: FragmentManager)
    abstract fun release(fragmentManager: FragmentManager)

    /**
     * 음성 인식 상태변화 토글용. 사용자가 유사 툴바의 visible 변화를 직접 체크해야 된다.
     * 별도의 visible 변수를 관리하시기 바랍니다.
     */
    abstract fun isButtonClicked(fragmentManager: FragmentManager): Boolean


    /**
     * 음성 인식 상태변화 토글용. 사용자가 유사 툴바의 visible 변화를 직접 체크해야 된다.
     * 별도의 visible 변수를 관리하시기 바랍니다.
     */
    abstract fun isVisible(fragmentManager: FragmentManager): Boolean

    abstract fun show(fragmentManager: FragmentManager)

    abstract fun hide(fragmentManager: FragmentManager)

    /**
     * Does nothing when no listener is set.
     */
    fun onSpeechToolbarHide() {
        hideListener?.onHideToolbar()
    }

    fun setOnSpeechToolbarHideListener(hideListener: OnSpeechToolbarHideListener) {
        this.hideListener = hideListener
    }
}
