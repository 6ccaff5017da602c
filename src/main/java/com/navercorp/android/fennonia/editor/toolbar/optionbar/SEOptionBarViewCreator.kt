/*
 * Base class that builds option bar views. Subclasses supply the inflated bar, the container that
 * holds its items and the back button. addItem places each toolbar item's view into that
 * container. The click handler it attaches dismisses an attached tooltip, confirms a new-feature
 * badge when one was shown, and posts a selection event. Tooltip and badge rules come from the
 * editor's custom specs, looked up by editor key. The back button sends a click-statistics code
 * before calling the caller's listener.
 */
package com.navercorp.android.fennonia.editor.toolbar.optionbar

import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.customspec.rules.SEToolbarItemRules
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarEvent
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarItemSelectedEvent
import com.navercorp.android.fennonia.editor.nclicks.SENClicks
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.fennonia.core.eventbus.SEEventBus

abstract class SEOptionBarViewCreator(
    private val context: Context,
    private val eventBus: SEEventBus,
    editorKey: EditorKey,
) {
    companion object {
        const val TAG = "ToolbarOptionsBar"
    }

    /**
     * The rules are resolved once, when the creator is constructed.
     */
    private val toolbarItemRules: SEToolbarItemRules = SEEditorRegistry.getCustomSpecs(editorKey)
        .toolbarItemRules

    abstract fun onParentItemPositionDefined(
        container: ViewGroup?,
        anchor: SEToolbarBaseItem<*>?
    )

    abstract val optionBarItemContainer: ViewGroup
    abstract fun inflateOptionBar(container: ViewGroup): View
    abstract val optionBarBackButton: View

    fun addItem(item: SEToolbarBaseItem<out ToolbarEvent>) {
        // The item's existing toolbar view is reused when present; otherwise a new option bar view
        // is created.
        val view = item.toolbarItemView ?: item.createOptionBarItemView(context)
        var isTooltipAttached = false

        // The tooltip result is captured by the click lambdas below, so a click only detaches a
        // tooltip that this call attached.
        toolbarItemRules.toolbarTooltip?.run {
            isTooltipAttached = attachIfNeeded(item)
        }

        if (item is SEToolbarItemBadgePresentable &&
            item.shouldShowBadge(toolbarItemRules.canExposeNewFeatureBadge, context)
        ) {
            item.showNewFeatureBadge()

            // An existing listener is kept. A reused view therefore keeps the handler, and the
            // captured tooltip flag, from the first addItem call that set one.
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener {
                    if (isTooltipAttached) {
                        toolbarItemRules.toolbarTooltip?.detachTooltip()
                    }
                    (item as SEToolbarItemBadgePresentable).confirmNewFeatureBadge()
                    eventBus.post(SEToolbarItemSelectedEvent(item))
                }
            }
        } else {
            if (!view.hasOnClickListeners()) {
                view.setOnClickListener {
                    if (isTooltipAttached) {
                        toolbarItemRules.toolbarTooltip?.detachTooltip()
                    }
                    eventBus.post(SEToolbarItemSelectedEvent(item))
                }
            }
        }

        // 먼저 상위가 존재한다면 현재 자식 객체를 제거한 뒤 재추가
        (view.parent as? ViewGroup)?.removeView(view)

        // 캐시된 선택 상태가 있으면 뷰에 반영
        item.cachedSelection?.let { view.isSelected = it }
        item.cachedSelection = null // 잠시 캐시를 해두기 때문에 clear

        optionBarItemContainer.addView(view)
    }

    fun addView(optionBarItemView: View) {
        optionBarItemContainer.addView(optionBarItemView)
    }

    /**
     * Each call replaces the previous back listener. SENClicks.send runs before the supplied
     * listener, even when the code is null.
     */
    fun setBackButtonClickListener(nclickCode: String?, onClickListener: View.OnClickListener) {
        optionBarBackButton.setOnClickListener {
            SENClicks.send(nclickCode)
            onClickListener.onClick(it)
        }
    }

    fun setBackButtonVisibility(visible: Boolean) {
        // GONE hides the button without keeping its space in the layout.
        optionBarBackButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
