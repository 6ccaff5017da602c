package com.navercorp.android.fennonia.editor.utils

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.c_2

import kotlin.jvm.JvmStatic

object DialogFragmentUtils {
    @JvmStatic
    fun showWithCommitAllowingStateLoss(supportFragmentManager: FragmentManager?, fragment: c_2, tag: String?) {
        // A null manager makes this a silent no-op; nothing is shown.
        if (supportFragmentManager != null) {
            val transaction = supportFragmentManager.r()
            transaction.k(fragment, tag)
            transaction.t()
        }
    }
}
