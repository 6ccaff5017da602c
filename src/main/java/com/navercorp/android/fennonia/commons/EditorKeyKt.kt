/*
 * Finds the EditorKey stored under SE_EDITOR_KEY in the arguments of the first such fragment of
 * the view's activity; returns null if there is no activity or no such fragment.
 */
@file:JvmName("EditorKeyKt")

package com.navercorp.android.fennonia.commons

import android.view.View

import com.navercorp.android.fennonia.commons.extfunc.findActivity

fun View.findEditorKey(): EditorKey? {
    val activity = context.findActivity() ?: return null
    return activity.supportFragmentManager
        ?.fragments
        ?.firstOrNull { it.arguments?.containsKey(SEIntentConstant.SE_EDITOR_KEY) == true }
        ?.arguments
        ?.getParcelable<EditorKey>(SEIntentConstant.SE_EDITOR_KEY)
}
