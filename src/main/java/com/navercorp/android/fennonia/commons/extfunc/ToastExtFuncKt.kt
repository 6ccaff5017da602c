/*
 * Toast helpers for activities and fragments send a message id or text to SEToast; isDefaultView
 * picks showWithoutCustomView over show, and duration defaults to Toast.LENGTH_SHORT.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.navercorp.android.fennonia.commons.ui.SEToast

/**
 * Both resource-id overloads call this, so the choice of view is made in one place.
 */
private fun showResToast(context: Context, @StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT, isDefaultView: Boolean = false) {
    if (isDefaultView) {
        SEToast.showWithoutCustomView(context, messageId, duration)
    } else {
        SEToast.show(context, messageId, duration)
    }
}

/**
 * Same branching for text; a null message goes to SEToast as it is.
 */
private fun showTextToast(context: Context, message: String?, duration: Int = Toast.LENGTH_SHORT, isDefaultView: Boolean = false) {
    if (isDefaultView) {
        SEToast.showWithoutCustomView(context, message, duration)
    } else {
        SEToast.show(context, message, duration)
    }
}
/**
 * An activity is its own context, so no null check is needed.
 */
fun FragmentActivity.toast(@StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT, isDefaultView: Boolean = false) {
    showResToast(this, messageId, duration,isDefaultView)
}

fun Fragment.toast(@StringRes messageId: Int, duration: Int = Toast.LENGTH_SHORT, isDefaultView: Boolean = false) {
    // A fragment that is not attached has a null context, so the toast is skipped.
    context?.let { showResToast(it, messageId, duration,isDefaultView) }
}

fun FragmentActivity.toast(message: String?, duration: Int = Toast.LENGTH_SHORT, isDefaultView: Boolean = false) {
    showTextToast(this, message, duration,isDefaultView)
}

fun Fragment.toast(message: String?, duration: Int = Toast.LENGTH_SHORT, isDefaultView: Boolean = false) {
    context?.let { showTextToast(it, message, duration,isDefaultView) }
}

