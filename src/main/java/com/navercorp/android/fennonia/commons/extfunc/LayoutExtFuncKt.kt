/*
 * Inflates layout resources from a Context or into a ViewGroup, and neither attaches the view
 * unless asked.
 */
package com.navercorp.android.fennonia.commons.extfunc

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

internal fun Context.inflate(
    @LayoutRes resource: Int,
    parent: ViewGroup? = null,
    attachToParent: Boolean = false
): View {
    return LayoutInflater.from(this).inflate(resource, parent, attachToParent)
}

internal fun ViewGroup.inflate(@LayoutRes resource: Int, attachToParent: Boolean = false): View {
    // The group still supplies the layout params when attachToParent is false.
    return LayoutInflater.from(context).inflate(resource, this, attachToParent)
}
