/*
 * Inflates the inline option bar from a layout and caches its back button and item container,
 * which the base class reads through the overriding properties. The arrow placement callback is
 * ignored.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar.bar

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.extfunc.inflate
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarViewCreator
import com.navercorp.fennonia.core.eventbus.SEEventBus

class SEOptionBarBarViewCreator(
    context: Context,
    eventBus: SEEventBus,
    editorKey: EditorKey
) : SEOptionBarViewCreator(context, eventBus, editorKey) {

    /**
     * Both views are assigned only in inflateOptionBar. Reading either property before the first
     * inflate throws UninitializedPropertyAccessException.
     */
    private lateinit var _optionBarBackButton: View
    private lateinit var _optionBarItemContainer: ViewGroup

    override val optionBarBackButton: View
        get() = _optionBarBackButton
    override val optionBarItemContainer: ViewGroup
        get() = _optionBarItemContainer

    override fun inflateOptionBar(container: ViewGroup): View {
        val view = container.inflate(
            R.layout.se_layout_toolbar_optionbar, false
        )
        _optionBarBackButton =
            view.findViewById(R.id.se_toolbar_optionbar_back_button)
        _optionBarItemContainer = view.findViewById(R.id.se_toolbar_optionbar_horizontal_layout)
        // The root gets the same fixed tag as the popup variant's root.
        view.tag = "ToolbarOptionsBar"
        return view
    }

    /**
     * The bar variant has no arrow, so the anchor item's position is not needed.
     */
    override fun onParentItemPositionDefined(container: ViewGroup?, anchor: SEToolbarBaseItem<*>?) {
        // do nothing
    }
}
