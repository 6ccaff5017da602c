/*
 * Defines a toolbar item that picks a font family and draws its label in that family's own
 * typeface, both in the main toolbar and in the option bar. The editor's span info decides
 * selection. The item is selected when the font family span carries this family's name, or when no
 * such span is applied and this family is the default. Both content composables collect the
 * `selected` flow in a lifecycle-aware way. They also share one helper that supplies the typeface
 * style.
 */
package com.navercorp.android.fennonia.editor.toolbar.item

import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.navercorp.android.fennonia.commons.util.ProvideSETextStyle
import com.navercorp.android.fennonia.editor.event.toolbar.ToolbarEvent
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.MainToolbarTextItem
import com.navercorp.android.fennonia.editor.toolbar.view.maintoolbar.item.rememberBadgeMeta
import com.navercorp.android.fennonia.editor.toolbar.view.toptoolbar.item.OptionBarItem
import com.navercorp.fennonia.core.customspec.resource.SEFontFamilyResource
import com.navercorp.fennonia.core.span.FontFamilySpan
import com.navercorp.fennonia.core.utils.SpanInfo
import newfeature.NewFeatureBadge
import app.editor.SpanInfoListener

abstract class SEToolbarFontFamilyItem<T : ToolbarEvent>(
    val type: String,
    val fontFamily: SEFontFamilyResource.FontFamily
) : SEToolbarBaseItem<T>(), SpanInfoListener, NewFeatureBadge {

    /**
     * The new feature badge is allowed only when the family's fallback flag is set.
     */
    override val couldShowNewFeatureBadge: Boolean = fontFamily.fallback

    /**
     * The feature key and the item key both use the family name, so items built for the same
     * family get identical keys.
     */
    override val featureKey: String = fontFamily.name

    override val itemKey: String = fontFamily.name

    @Composable
    override fun MainToolbarContent(onClick: () -> Unit) {
        // The style is provided around the label, so the label renders in this family's typeface
        // and previews the font it applies.
        ProvideFontFamilyAppliedStyle(fontFamily) {
            val isSelected by selected.collectAsStateWithLifecycle()
            MainToolbarTextItem(
                label = stringResource(fontFamily.stringResId),
                fontSize = 16.sp,
                selected = isSelected,
                badgeMeta = rememberBadgeMeta(item = this),
                onClick = onClick,
            )
        }
    }

    @Composable
    override fun OptionBarContent(onClick: () -> Unit) {
        // This wraps the option bar label in the same typeface style as the main toolbar label.
        ProvideFontFamilyAppliedStyle(fontFamily) {
            val isSelected by selected.collectAsStateWithLifecycle()
            OptionBarItem(
                label = stringResource(fontFamily.stringResId),
                fontSize = 16.sp,
                selected = isSelected,
                badgeMeta = rememberBadgeMeta(item = this),
                onClick = onClick,
            )
        }
    }

    /**
     * Exactly one of two cases can select the item. For example, a span with this family's name
     * selects it. With no font family span applied, only a default family is selected.
     */
    override fun onSpanInfo(spanInfo: SpanInfo) {
        val isSpanApplied = spanInfo.isSpanApplied(FontFamilySpan::class.java)
        // `as?` yields null when the value is missing or is not a String. Null never equals a
        // family name, so an applied span with such a value leaves this item unselected.
        val fontFamilyName = spanInfo.getSpanValue(FontFamilySpan::class.java) as? String
        isSelected = (
            (isSpanApplied && fontFamilyName == fontFamily.name) ||
                (!isSpanApplied && fontFamily.isDefault)
        )
    }

    /**
     * The tracking code is a prefix chosen by type followed by the family name. Any type other
     * than the three listed uses the base item's code.
     */
    override val nclickCode: String? get() = when (type) {
        "text" -> "rty*f." + fontFamily.name
        "sectionTitle" -> "rts*f." + fontFamily.name
        "documentTitle" -> "rpt." + fontFamily.name
        else -> super.nclickCode
    }
}

/**
 * Provides a text style using the typeface of [textFontFamily] to [content].
 */
@Composable
private fun ProvideFontFamilyAppliedStyle(
    textFontFamily: SEFontFamilyResource.FontFamily,
    content: @Composable () -> Unit,
) {
    // `remember` has no key here, so the FontFamily built from the typeface on first composition
    // is reused on later recompositions.
    val fontFamily = remember { FontFamily(textFontFamily.typeface) }
    val style = TextStyle(
        fontFamily = fontFamily,
    )
    // Whatever text the content draws inside this scope picks up the style.
    ProvideSETextStyle(
        value = style,
        content = content,
    )
}
