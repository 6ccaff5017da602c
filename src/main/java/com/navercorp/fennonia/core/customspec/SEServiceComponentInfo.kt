/*
 * Describes one custom component type by its ctype, its component class and a function that builds
 * its view model, and exposes them through the CustomItem properties.
 */
package com.navercorp.fennonia.core.customspec

import android.content.Context
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel
import custom.CustomItem

data class SEServiceComponentInfo(
    val ctype: String,
    override val componentClass: Class<out Component>,
    val viewModelCreator: (context: Context, editorKey: EditorKey, c: Component) -> SEBaseViewModel<out Component>,
    val nClickFocused: String? = null,
    val nClickRemove: String? = null,
) : CustomItem {
    override val name: String get() = ctype
    override val factory: (Context, EditorKey, Component) -> SEBaseViewModel<*> get() = viewModelCreator
    /**
     * logCode comes from nClickFocused and logName from nClickRemove, so both are null unless
     * given.
     */
    override val logCode: String? get() = nClickFocused
    override val logName: String? get() = nClickRemove
}
