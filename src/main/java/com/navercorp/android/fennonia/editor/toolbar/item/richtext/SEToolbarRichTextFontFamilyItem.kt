/*
 * Offers one font family as a text entry in the option bar, with the family's name drawn in its
 * own typeface. checkSpanInfo marks the entry as selected when the text's font family span names
 * this family, or when no family span is applied and this family is the default. It also refreshes
 * the content description if a view exists. createToolbarItemView builds and styles the view only
 * once. Later calls detach that same view from its parent, remove the badge and return it again.
 * Only fallback families can show the new-feature badge, and both keys come from the family name.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextFontFamilyEvent
import com.navercorp.android.fennonia.editor.extfunc.removeFromParent
import com.navercorp.android.fennonia.editor.newfeature.toolbarBadge.SEToolbarItemBadgePresentable
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarTextBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.span.SEFontFamilySpan
import com.navercorp.fennonia.core.utils.SpanInfo
import com.airbnb.paris.extensions.style

internal class SEToolbarRichTextFontFamilyItem(
    val ctype: String,
    val fontFamily: SEFontFamilyResource.FontFamily,
) : SEToolbarTextBaseItem<SEToolbarTextFontFamilyEvent>(), SEOptionBarItem, SEToolbarSpanAppliableItem,
    SEToolbarItemBadgePresentable {
    /**
     * If no view was assigned, this resolves to the textView inside the container.
     */
    override var iconicView: View? = null
        get() {
            return field ?: itemContainer?.findViewById(R.id.textView)
        }
    /**
     * If no container was assigned, this falls back to toolbarItemView when that is a ViewGroup.
     */
    override var itemContainer: ViewGroup? = null
        get() {
            return field ?: (toolbarItemView as? ViewGroup)
        }
    private val applyFontFamilyEvent = SEToolbarTextFontFamilyEvent(fontFamily)

    override val featureKey: String = fontFamily.name
    override val itemKey: String = fontFamily.name

    override fun checkSpanInfo(spanInfo: SpanInfo) {
        val isFontFamilyApplied = spanInfo.isSpanApplied(SEFontFamilySpan::class.java)
        val appliedFontFamily = spanInfo.getSpanValue(SEFontFamilySpan::class.java)

        // The span value must be a String equal to fontFamily.name. Any other type never matches.
        val isSameFontFamily = appliedFontFamily is String && appliedFontFamily == fontFamily.name
        // For example, with no family span the default family is selected. With a span naming
        // another family, this item is not selected.
        this.isSelected = (isFontFamilyApplied && isSameFontFamily ||
            (!isFontFamilyApplied && fontFamily.isDefault))

        // Selected entries wrap the name string inside the selected string, and the description is
        // only updated while a view exists.
        this.toolbarItemView?.let {
            val familyName = it.context.getString(fontFamily.stringResId)

            if (isFontFamilyApplied) {
                it.contentDescription = if (isSameFontFamily) {
                    it.context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_selected, it.context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_name, familyName))
                } else {
                    it.context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_name, familyName)
                }
            } else {
                it.contentDescription = if (fontFamily.isDefault) {
                    it.context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_selected, it.context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_name, familyName))
                } else {
                    it.context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_name, familyName)
                }
            }
        }
    }

    override fun createToolbarItemView(context: Context): View {
        if (this.toolbarItemView == null) {
            // The base call creates the view and the binding, and both are then restyled for a
            // font entry.
            val view = super.createToolbarItemView(context)
            this.binding?.let {
                it.root.style(R.style.SE_Toolbar_Font_Family_Container)
            }
            this.binding?.textView?.let {
                it.style(R.style.SE_Toolbar_Font_Family_Text)
                val familyName = context.getString(fontFamily.stringResId)
                it.text = familyName
                it.typeface = fontFamily.typeface
                // The starting description follows cachedSelection until checkSpanInfo replaces
                // it.
                it.contentDescription = if (this.cachedSelection == true) {
                    context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_selected, familyName)
                } else {
                    context.getString(R.string.se_accessbility_btn_toolbar_richtext_font_family_name, familyName)
                }
                it.setTextSize(fontFamily.sizeSp)
            }
            return view
        } else {
            // The cached view is detached from its old parent so it can be added to a new one, and
            // the non-null assertion relies on the null check above.
            this.toolbarItemView?.removeFromParent()
            this.removeBadgeIfNeeded()
            return this.toolbarItemView!!
        }
    }

    /**
     * The badge can appear only for families marked as fallback.
     */
    override val couldShowNewFeatureBadge: Boolean
        get() = fontFamily.fallback

    override fun shouldMaintainOptionBarView(): Boolean = true

    /**
     * Only "text" and "sectionTitle" get a family-specific code, so "quotation" and every other
     * ctype fall back to the base code.
     */
    override val nclickCode: String? get() = when (ctype) {
        "text" -> "rty*f." + fontFamily.name
        "sectionTitle" -> "rts*f." + fontFamily.name
        else -> super.nclickCode
    }
    override val event get() = applyFontFamilyEvent
}
