/*
 * Builds a long-duration toast centered on screen and returns it without showing it, leaving the
 * caller to call show().
 */
package com.nhn.android.kin.call.ui.toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

object CustomToast {
    fun createToast(context: Context, message: String): Toast {
        val toast = Toast.makeText(context, message, Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        return toast
    }
}
