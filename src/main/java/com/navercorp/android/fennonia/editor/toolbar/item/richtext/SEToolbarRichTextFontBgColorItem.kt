/*
 * Shows one text background color as a rounded swatch in the toolbar or option bar, and marks it
 * checked when the text at the cursor carries that background color. createToolbarItemView
 * inflates the swatch, paints it, and stores it in toolbarItemView. Later checkSpanInfo calls then
 * toggle the check icon and the accessibility description on that stored view. Before any view
 * exists, those calls do nothing. Colors are shown through SEDarkModeColorMapper in dark mode, and
 * a transparent color is shown as white in light mode.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.navercorp.android.fennonia.commons.extfunc.isDarkMode
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextBackgroundColorEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.android.fennonia.editor.utils.getColorContentDescription
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.span.SEBackgroundColorSpan
import com.navercorp.fennonia.core.utils.SpanInfo

open class SEToolbarRichTextFontBgColorItem(
    val ctype: String,
    private val itemBgColor: Int
) : SEToolbarBaseItem<SEToolbarTextBackgroundColorEvent>(), SEOptionBarItem, SEToolbarSpanAppliableItem {

    override var toolbarItemView: View? = null

    /**
     * Built once from itemBgColor and returned on every read of event.
     */
    private val textFontColorEvent = SEToolbarTextBackgroundColorEvent(itemBgColor)

    /**
     * Side length of the swatch bitmap; the transparent swatch's corner radius is 6% of it, so a
     * 52px side gives 3.12px.
     */
    private val sizePx = with(ScreenUtils) { 26.dpToPx() }

    /**
     * One bitmap per item, repainted by every createToolbarItemView call rather than allocated
     * again.
     */
    private val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)

    /**
     * Computed once at construction and used instead of itemBgColor whenever the context is in
     * dark mode, including for a transparent item.
     */
    private val darkModeColor = SEDarkModeColorMapper.mapBackgroundColor(itemBgColor)

    private fun getColorByDarkModeStatus(context: Context): Int {
        // In light mode a transparent item is painted white so the "none" swatch has a visible
        // fill; other colors are used unchanged.
        return if (context.isDarkMode()) darkModeColor else {
            if (itemBgColor == Color.TRANSPARENT) Color.WHITE else itemBgColor
        }
    }

    private fun setColorSelected(isSelected: Boolean) {
        // No-op until createToolbarItemView has stored a view.
        val itemView = toolbarItemView ?: return

        val checkedImage = itemView.findViewById<ImageView>(R.id.se_richtext_select_color_checked_image)
        // A transparent item never shows the check, even when it is selected.
        checkedImage.visibility = if (isSelected && itemBgColor != Color.TRANSPARENT) View.VISIBLE else View.GONE

        val context = checkedImage.context
        val mappedColor = getColorByDarkModeStatus(context)
        // A white or near-white (#FFFFFE) shown color gets the gray check so it stays visible, and
        // every other color gets the white check.
        if (mappedColor == Color.WHITE || mappedColor == Color.parseColor("#FFFFFE")) {
            checkedImage.setImageResource(R.drawable.se_optionbar_icon_check_small_gray)
        } else {
            checkedImage.setImageResource(R.drawable.se_toolbar_richtext_select_color_check_white)
        }

        // Recomputed with the current selection so screen readers announce whether this color is
        // chosen.
        itemView.contentDescription = getColorContentDescription(
            itemView.context,
            getColorByDarkModeStatus(context),
            isSelected
        )
    }

    override fun checkSpanInfo(spanInfo: SpanInfo) {
        val isBgColorSpanApplied = spanInfo.isSpanApplied(SEBackgroundColorSpan::class.java)

        // A span value that is not an Int becomes null and can never match.
        val bgColorSpanValue = spanInfo.getSpanValue(SEBackgroundColorSpan::class.java) as? Int
        // Selected only on an exact match: a span value of 0xFFFFFF00 selects only the item built
        // with 0xFFFFFF00.
        val isSelected = isBgColorSpanApplied && (itemBgColor == bgColorSpanValue)
        setColorSelected(isSelected)
    }

    @SuppressLint("InflateParams")
    override fun createOptionBarItemView(context: Context): View {
        // The option bar reuses the toolbar view, so whichever view was created last is the one
        // that checkSpanInfo updates.
        return createToolbarItemView(context)
    }

    @SuppressLint("InflateParams")
    override fun createToolbarItemView(context: Context): View {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.se_layout_toolbar_select_color_item, null)

        val defaultPaddingPx = with(ScreenUtils) { 7f.dpToPx() }
        // The left padding is 6.67dp for the transparent swatch and 7dp otherwise, and the right
        // padding is always 7dp.
        val itemViewPadding = if (itemBgColor != Color.TRANSPARENT) defaultPaddingPx else with(ScreenUtils) { 6.67.dpToPx() }
        rootView.setPadding(itemViewPadding, 0, defaultPaddingPx, 0)

        val colorView = rootView.findViewById<ImageView>(R.id.se_richtext_select_color_view)
        val noneView = rootView.findViewById<ImageView>(R.id.se_richtext_select_color_none_image)
        val checkIcon = rootView.findViewById<ImageView>(R.id.se_richtext_select_color_checked_image)

        // Starts unchecked; setColorSelected shows the check later.
        checkIcon.visibility = View.GONE
        when (itemBgColor) {
            // Transparent: fill with the mode-dependent color, round the corners by 6% of the
            // size, and show the "none" overlay.
            Color.TRANSPARENT -> {
                Canvas(bitmap).apply {
                    drawColor(getColorByDarkModeStatus(context))
                }
                val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                roundedBitmapDrawable.cornerRadius = sizePx * 0.06f
                colorView.setImageDrawable(roundedBitmapDrawable)

                noneView.visibility = View.VISIBLE
            }

            // White uses a bordered background resource instead of the bitmap, so dark-mode
            // mapping is not applied here, and the gray check is preset.
            Color.WHITE -> {
                colorView.setBackgroundResource(R.drawable.se_toolbar_font_bg_white_color_gray_border)
                noneView.visibility = View.GONE

                checkIcon.setImageResource(R.drawable.se_optionbar_icon_check_small_gray)
            }
            else -> {
                // Any other color: paint the shared bitmap with the mode-dependent color and round
                // the corners by 2dp.
                Canvas(bitmap).apply {
                    drawColor(getColorByDarkModeStatus(context))
                }
                val roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(context.resources, bitmap)
                roundedBitmapDrawable.cornerRadius = with(ScreenUtils) { 2.dpToPx() }.toFloat()
                colorView.setImageDrawable(roundedBitmapDrawable)
                noneView.visibility = View.GONE
            }
        }


        // cachedSelection counts as selected only when it is true.
        rootView.contentDescription = getColorContentDescription(
            context,
            getColorByDarkModeStatus(context),
            cachedSelection == true
        )

        // Replaces any earlier view, so later selection updates go only to the newest one.
        toolbarItemView = rootView
        return rootView
    }

    override val nclickCode: String?
        get() {
            // For ctype "text" the code names the color: transparent gives "rty*b.none", and
            // 0xFFFF0000 drops its alpha to "ff0000", giving "rty*b.ff0000". Any other ctype falls
            // back to the base code.
            if (ctype == "text") {
                val itemColor = itemBgColor
                if (itemColor == Color.TRANSPARENT) {
                    return "rty*b.none"
                }
                val color = String.format("%06x", itemColor and 0xFFFFFF)
                return "rty*b.$color"
            }

            return super.nclickCode
        }

    override val event: SEToolbarTextBackgroundColorEvent get() = textFontColorEvent

    override val moreItemIconRes: Int
        get() = 0
    override val moreItemDescRes: Int
        get() = 0
    @get:StringRes
    override val moreItemTalkBackRes: Int
        get() = 0

    override fun shouldMaintainOptionBarView(): Boolean {
        return true
    }
}
