/*
 * Shows one font color as a swatch in the toolbar or option bar, and marks it when the selected
 * text already uses that color. createToolbarItemView inflates the swatch, paints the color into a
 * shared bitmap, stores the view in toolbarItemView and then applies any selection recorded
 * earlier. checkSpanInfo compares the text's font color span with this item's color. If no view
 * exists yet, it only stores the result in isColorSelected; otherwise setColorSelected updates the
 * check icon and the content description at once. The event property always returns the same event
 * built from the color.
 */
package com.navercorp.android.fennonia.editor.toolbar.item.richtext

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import com.navercorp.android.fennonia.commons.extfunc.isDarkMode
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.event.toolbar.SEToolbarTextFontColorEvent
import com.navercorp.android.fennonia.editor.toolbar.item.SEToolbarBaseItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEOptionBarItem
import com.navercorp.android.fennonia.editor.toolbar.optionbar.SEToolbarSpanAppliableItem
import com.navercorp.android.fennonia.editor.utils.getColorContentDescription
import com.navercorp.fennonia.core.customspec.resource.SEDarkModeColorMapper
import com.navercorp.fennonia.core.span.SEFontColorSpan
import com.navercorp.fennonia.core.utils.SpanInfo

internal class SEToolbarRichTextFontColorItem(
    val ctype: String,
    private val textFontColor: Int,
) : SEToolbarBaseItem<SEToolbarTextFontColorEvent>(), SEOptionBarItem, SEToolbarSpanAppliableItem {

    private val textFontColorEvent = SEToolbarTextFontColorEvent(textFontColor)
    private val sizePx: Int = with(ScreenUtils) { 26.dpToPx() }
    /**
     * A single bitmap is redrawn on every applyColorSelection call, so every drawable created from
     * it shows the same pixels.
     */
    val bitmap: Bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
    private var isColorSelected: Boolean = false
    /**
     * The dark-mode color is mapped once, at construction.
     */
    private val darkModeColor = SEDarkModeColorMapper.mapFontColor(textFontColor)
    override var toolbarItemView: View? = null

    /**
     * The check image is hidden first and only shown later by setColorSelected. The value -1 gets
     * a gray-bordered white background and a gray check, 0 gets a filled swatch with the none
     * image visible, and any other value gets a rounded fill.
     */
    private fun applyColorSelection(
        colorView: ImageView,
        checkedImage: ImageView,
        noneImage: ImageView?,
    ) {
        checkedImage.visibility = View.GONE

        // -1: white, 0: no color
        when (textFontColor) {
            -1 -> {
                colorView.setBackgroundResource(R.drawable.se_toolbar_font_bg_white_color_gray_border)
                noneImage?.visibility = View.GONE
                checkedImage.setImageResource(R.drawable.se_optionbar_icon_check_small_gray)
            }
            0 -> {
                Canvas(bitmap).drawColor(getColorByDarkModeStatus(colorView.context))
                val drawable = RoundedBitmapDrawableFactory.create(colorView.resources, bitmap)
                // The corner radius is 6% of the side, so a 78px swatch gets 4.68px corners.
                drawable.cornerRadius = sizePx.times(0.06f)
                colorView.setImageDrawable(drawable)
                noneImage?.visibility = View.VISIBLE
            }
            else -> {
                Canvas(bitmap).drawColor(getColorByDarkModeStatus(colorView.context))
                val drawable = RoundedBitmapDrawableFactory.create(colorView.resources, bitmap)
                drawable.cornerRadius = sizePx.times(0.06f)
                colorView.setImageDrawable(drawable)
                noneImage?.visibility = View.GONE
                checkedImage.setImageResource(R.drawable.se_optionbar_icon_check_small_gray)
            }
        }
    }

    /**
     * The color actually shown. In light mode the no-color value 0 is drawn as -1 (white), so an
     * empty swatch appears white rather than transparent.
     */
    private fun getColorByDarkModeStatus(context: Context): Int {
        return if (context.isDarkMode()) {
            darkModeColor
        } else {
            if (textFontColor == 0) {
                -1
            } else {
                textFontColor
            }
        }
    }

    private fun setColorSelected(isSelected: Boolean) {
        this.toolbarItemView?.let { view ->
            val checkedIcon = view.findViewById<ImageView>(R.id.se_richtext_select_color_checked_image)
            // The no-color item never shows a check, even when it is selected.
            checkedIcon.visibility = if (isSelected && textFontColor != 0) {
                View.VISIBLE
            } else {
                View.GONE
            }

            // On a white or near-white fill, the gray check keeps the mark visible; every other
            // fill gets the white check.
            when (getColorByDarkModeStatus(checkedIcon.context)) {
                -1, Color.parseColor("#FFFFFE") -> {
                    checkedIcon.setImageResource(R.drawable.se_optionbar_icon_check_small_gray)
                }
                else -> {
                    checkedIcon.setImageResource(R.drawable.se_toolbar_richtext_select_color_check_white)
                }
            }

            view.contentDescription = getColorContentDescription(
                view.context,
                getColorByDarkModeStatus(checkedIcon.context),
                isSelected
            )
        }
    }

    /**
     * The item counts as selected only when a font color span is applied, its value is an Int, and
     * that value equals textFontColor exactly.
     */
    override fun checkSpanInfo(spanInfo: SpanInfo) {
        val isFontColorApplied = spanInfo.isSpanApplied(SEFontColorSpan::class.java)
        val appliedFontColor = spanInfo.getSpanValue(SEFontColorSpan::class.java)

        // Before the view exists the result is only cached, and createToolbarItemView applies it
        // later. While a view exists, isColorSelected is left unchanged.
        if (this.toolbarItemView == null) {
            isColorSelected = isFontColorApplied && appliedFontColor is Int && textFontColor == appliedFontColor
        } else {
            setColorSelected(isFontColorApplied && appliedFontColor is Int && textFontColor == appliedFontColor)
        }
    }

    /**
     * Each call inflates a new view and replaces toolbarItemView, so only the latest view receives
     * later selection updates.
     */
    override fun createOptionBarItemView(context: Context): View {
        return this.createToolbarItemView(context)
    }

    override fun createToolbarItemView(context: Context): View {
        val view = LayoutInflater.from(context).inflate(R.layout.se_layout_toolbar_select_color_item, null)
        val colorView = view.findViewById<ImageView>(R.id.se_richtext_select_color_view)
        val noneImage = view.findViewById<ImageView>(R.id.se_richtext_select_color_none_image)
        val checkedImage = view.findViewById<ImageView>(R.id.se_richtext_select_color_checked_image)

        var paddingStart = with(ScreenUtils) { 7.dpToPx() }
        val paddingEnd = with(ScreenUtils) { 7.dpToPx() }
        // The no-color item uses 6.67dp of start padding instead of 7dp.
        if (textFontColor == 0) {
            paddingStart = with(ScreenUtils) { 6.67.dpToPx() }
        }

        view.setPadding(paddingStart, 0, paddingEnd, 0)

        applyColorSelection(colorView, checkedImage, noneImage)

        // This first description uses cachedSelection. It is overwritten almost immediately by
        // setColorSelected, which uses isColorSelected.
        view.contentDescription = getColorContentDescription(
            context,
            getColorByDarkModeStatus(context),
            this.cachedSelection ?: false
        )

        this.toolbarItemView = view
        setColorSelected(isColorSelected)
        return view
    }

    /**
     * Only the RGB part is encoded, as six lower-case hex digits: for "text", a color whose RGB is
     * 0x12AB34 gives "rty*c.12ab34". Any other ctype falls back to the base code.
     */
    override val nclickCode: String? get() = when (ctype) {
        "quotation" -> {
            if (textFontColor == 0) "rtq*c.none" else "rtq*c." + String.format("%06x", textFontColor and 0xFFFFFF)
        }
        "text" -> {
            if (textFontColor == 0) "rty*c.none" else "rty*c." + String.format("%06x", textFontColor and 0xFFFFFF)
        }
        "sectionTitle" -> {
            if (textFontColor == 0) "rts*c.none" else "rts*c." + String.format("%06x", textFontColor and 0xFFFFFF)
        }
        else -> super.nclickCode
    }

    override val event get() = textFontColorEvent

    @get:StringRes
    override val moreItemTalkBackRes: Int get() = 0

    @get:StringRes
    override val moreItemDescRes: Int get() = 0

    @get:DrawableRes
    override val moreItemIconRes: Int get() = 0

    override fun shouldMaintainOptionBarView(): Boolean = true
}
