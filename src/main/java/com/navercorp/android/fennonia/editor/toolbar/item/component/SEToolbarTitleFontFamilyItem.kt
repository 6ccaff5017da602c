/*
 * Toolbar text item offering one title font family, styled and labelled in that family's own
 * typeface and size. checkSpanInfo marks it selected when the cursor's font-family span names this
 * family, or when no such span exists and the family is the default. It also rewrites the root
 * view's accessibility text to match. The view is built once and then reused, being detached and
 * stripped of its badge before it is handed out again. The same family name serves as feature key,
 * item key and the suffix of the tracking code.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.component

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTitleTextFontFamilyEvent
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTextBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.airbnb.paris.extensions.style

open class SEToolbarTitleFontFamilyItem(
    val fontFamily: SEFontFamilyResource.FontFamily
) : SEToolbarTextBaseItem<SEToolbarTitleTextFontFamilyEvent>(),
    SEToolbarSpanAppliableItem, SEToolbarItemBadgePresentable {

    override val event = SEToolbarTitleTextFontFamilyEvent(fontFamily)
    override val featureKey = fontFamily.name
    override var iconicView: View? = null
        get() = field ?: itemContainer?.findViewById(R.id.textView)
    override var itemContainer: ViewGroup? = null
        get() = field ?: (toolbarItemView as? ViewGroup)
    override val itemKey = fontFamily.name

    override fun checkSpanInfo(spanInfo: SpanInfo) {
        val isSpanHere = spanInfo.isSpanApplied(SEFontFamilySpan::class.java)
        val spanValue = spanInfo.getSpanValue(SEFontFamilySpan::class.java) as? String
        val isCurrentSpan = spanValue != null && spanValue == this.fontFamily.name
        val isBaseFontSpan = fontFamily.isDefault
        // For example, with no span applied and a default family, the result is selected, while a
        // non-default family is not. With a span present, only the family whose name equals the
        // span value is selected.
        if (isSpanHere) {
            isSelected = isCurrentSpan
        } else {
            isSelected = isBaseFontSpan
        }

        // This local recomputes the same result as the branch above, and it shadows the property
        // for the description below.
        val isSelected = (isSpanHere && isCurrentSpan) || (!isSpanHere && isBaseFontSpan)
        toolbarItemView?.let {
            val name = it.context.getString(fontFamily.stringResId)
            it.contentDescription = if (isSelected) {
                it.context.getString(
                    R.string.se_accessbility_btn_component_toolbar_document_title_font_family_selected,
                    name
                )
            } else {
                it.context.getString(
                    R.string.se_accessbility_btn_component_toolbar_document_title_font_family_name,
                    name
                )
            }
        }
    }

    override fun createToolbarItemView(context: Context): View {
        // A newly created view is returned as is; an existing one is detached and its badge cleared first
        val itemView = toolbarItemView ?: return super.createToolbarItemView(context).apply {
            binding?.root?.let { root -> root.style(R.style.SE_Toolbar_Title_Font_Family_Container)}
            binding?.textView?.let { textView ->
                textView.style(R.style.SE_Toolbar_Title_Font_Family_Text)
                textView.text = context.getString(fontFamily.stringResId)
                textView.typeface = fontFamily.typeface
                val fontKey = context.getString(fontFamily.stringResId)
                // Only a cachedSelection of true gives the selected wording, while null or false
                // gives the plain name wording.
                textView.contentDescription = if (cachedSelection == true) {
                    context.getString(
                        R.string.se_accessbility_btn_component_toolbar_document_title_font_family_selected,
                        fontKey
                    )
                } else {
                    context.getString(
                        R.string.se_accessbility_btn_component_toolbar_document_title_font_family_name,
                        fontKey
                    )
                }
                // The plain setter reads this value as sp.
                textView.textSize = fontFamily.sizeSp
            }
        }
        itemView.removeFromParent()
        // A reused view may still carry a badge from its earlier placement, so the badge is
        // cleared before the view is returned.
        removeBadgeIfNeeded()

        return itemView
    }

    override fun createOptionBarItemView(context: Context) = createToolbarItemView(context)

    override val couldShowNewFeatureBadge: Boolean
        get() = fontFamily.fallback

    /**
     * For example, a family named SERIF gives "rpt.SERIF".
     */
    override val nclickCode get() = "rpt.${fontFamily.name}"
}
