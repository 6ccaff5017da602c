/*
 * Declares the option bar controller contract: bind a container view, switch the bar's contents by
 * text type, attach the bar view, and read or set its visibility.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar

import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.customspec.rules.SETextOptionBarItemRules
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem

interface ISEOptionBarController {
    fun attachContainer(parent: ViewGroup)

    fun changeOptionBarByTextType(nextTextType: SETextOptionBarItemRules.TextType)

    fun isOptionBarVisible(): Boolean

    fun maybeAttachOptionBarOnContainer()

    fun setOptionBarVisibility(visible: Boolean, from: SEToolbarBaseItem<*>? = null)
}
