/*
 * Extensions that read and style the custom view of TabLayout tabs and space the tab views across
 * the strip. The name and badge helpers look up views by the tab_name and tab_badge ids. If a tab
 * has no custom view or lacks those views, the getters return null, the setters do nothing and the
 * checks return false. Both listener helpers call styleTab first, so the tab that was selected
 * turns bold with the selected colour and the tab that was unselected turns back to normal, and
 * only then do they run the callbacks. Reselecting a tab only logs.
 */
package com.navercorp.android.fennonia.editor.material.utils

import android.graphics.Typeface
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.google.android.material.tabs.TabLayout
import com.navercorp.android.fennonia.commons.ui.getDimen
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.R

/**
 * Returns null when the tab has no custom view set.
 */
internal fun TabLayout.Tab.getName(): TextView? = customView?.findViewById<TextView?>(R.id.tab_name)

internal fun TabLayout.Tab.getBadge(): ImageView? = customView?.findViewById<ImageView?>(R.id.tab_badge)

internal fun TabLayout.Tab.setName(@StringRes resId: Int) {
    getName()?.text = view.context.getString(resId)
}

internal fun TabLayout.Tab.setNameColor(@ColorRes resId: Int) {
    getName()?.setTextColor(view.context.getColor(resId))
}

internal fun TabLayout.Tab.setNameBold(value: Boolean) {
    getName()?.setTypeface(null, if (value) Typeface.BOLD else Typeface.NORMAL)
}

/**
 * Returns false if there is no name view or it has no typeface.
 */
internal fun TabLayout.Tab.isNameBold(): Boolean = getName()?.typeface?.isBold == true

internal fun TabLayout.Tab.isBadgeVisible(): Boolean = getBadge()?.isVisible == true

internal fun TabLayout.Tab.setBadgeVisible(value: Boolean) {
    getBadge()?.isVisible = value
}

/**
 * Unlike addDefaultTabSelectedListener, this offers no unselection callback, so an unselected tab
 * is only restyled.
 */
internal fun TabLayout.addTabSelectedCallback(
    onSelected: (TabLayout.Tab) -> Unit,
) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.styleTab(selected = true)
            onSelected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.styleTab(selected = false)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            logPass()
        }
    })
}

internal fun TabLayout.addDefaultTabSelectedListener(
    onSelected: (TabLayout.Tab) -> Unit = {},
    onUnselected: (TabLayout.Tab) -> Unit = {},
) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            tab.styleTab(selected = true)
            onSelected(tab)
        }

        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.styleTab(selected = false)
            onUnselected(tab)
        }

        override fun onTabReselected(tab: TabLayout.Tab?) {
            logPass()
        }
    })
}

/**
 * Selected tabs get the selected text colour in bold, and all other tabs get the normal tab colour
 * at normal weight.
 */
internal fun TabLayout.Tab.styleTab(selected: Boolean) {
    val colorRes = when {
        selected -> R.color.se_material_browser_tabSelectedTextColor
        else -> R.color.se_material_browser_tab_text
    }
    setNameColor(colorRes)
    setNameBold(selected)
}

internal fun TabLayout.applyTabSpacing(
    @DimenRes paddingRes: Int = R.dimen.se_search_tab_padding,
    @DimenRes marginRes: Int = R.dimen.se_search_tab_margin,
    @DimenRes layoutMarginRes: Int = R.dimen.se_search_tab_layout_margin,
    @DimenRes minWidthRes: Int = R.dimen.se_search_tab_min_width,
) {
    // Treats the first child as the container that holds one view per tab, and returns without
    // changes if that child is not a ViewGroup.
    val view = getChildAt(0) as? ViewGroup ?: return

    val context = view.context
    val count = view.childCount
    if (count <= 0) {
        return
    }

    val paddingPx = context.getDimen(paddingRes)
    val marginPx = context.getDimen(marginRes)
    val layoutMarginPx = context.getDimen(layoutMarginRes)
    val minWidthPx = context.getDimen(minWidthRes)

    (0 until count).map { view.getChildAt(it) }.forEachIndexed { index, v ->
        with(v) {
            minimumWidth = minWidthPx
            // Only the horizontal padding is replaced, and the tab's own top and bottom padding is
            // kept.
            setPadding(paddingPx, this.paddingTop, paddingPx, this.paddingBottom)
            // Outer tabs take the layout margin, inner tabs are spaced by the tab margin
            (layoutParams as? LinearLayout.LayoutParams)?.apply {
                // For example, with three tabs the margins (left, right) are tab 0: layout margin
                // and 0, tab 1: tab margin and 0, tab 2: tab margin and layout margin. A single
                // tab gets the layout margin on both sides.
                leftMargin = if (index == 0) layoutMarginPx else marginPx
                rightMargin = if (index == count - 1) layoutMarginPx else 0
            }
        }
    }
}
