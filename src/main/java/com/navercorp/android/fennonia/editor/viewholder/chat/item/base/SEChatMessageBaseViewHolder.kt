/*
 * Base for chat message rows in a RecyclerView: subclasses supply the name, content and anchor
 * views from their binding, and this class styles and fills them. applyBubbleTheme and
 * applyNameTheme apply theme maps, while bind sets text and spacing from whether the previous
 * message had the same name. Spacing is kept as dp constants converted to pixels once in the
 * companion object and shared by every holder.
 */
package com.navercorp.android.fennonia.editor.viewholder.chat.item.base

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.ScreenUtils
import document.subcomponent.MessageSubComponent
import com.navercorp.android.fennonia.editor.chat.writer.WriterUtils
import com.navercorp.android.fennonia.editor.stylizer.theme.setCustomTextStyle
import com.navercorp.android.fennonia.editor.stylizer.theme.setLayoutParamsAndPaddings
import com.navercorp.fennonia.core.stylizer.getSubAttrs
import androidx.core.view.updatePadding

abstract class SEChatMessageBaseViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        /**
         * Content top margin is 8dp normally and 6dp when the message follows one from the same
         * speaker.
         */
        private val contentTopMarginDefault = with(ScreenUtils) { 8.dpToPx() }
        private val contentTopMarginFollowUpMessage = with(ScreenUtils) { 6.dpToPx() }

        private val itemPaddingTopDefault = with(ScreenUtils) { 12.dpToPx() }
        /**
         * Row top padding is 12dp when a new speaker starts below an earlier row, and zero
         * otherwise so that consecutive messages sit close.
         */
        private val itemPaddingTopFollowUpMessage = with(ScreenUtils) { 0.dpToPx() }
    }

    abstract val name: TextView
    abstract val content: TextView
    abstract val anchor: ImageView

    /**
     * RoundRectShape takes an x and a y radius for each of the four corners, hence eight equal
     * values, and a null inset gives a filled shape. The radius is in pixels.
     */
    private fun createBackgroundCircle(radius: Float, @ColorInt backgroundColor: Int): Drawable {
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val shape = RoundRectShape(radii, null, null)
        return ShapeDrawable(shape).apply {
            this.paint.color = backgroundColor
        }
    }

    /**
     * Does nothing when attr is null, leaving earlier styling in place. backgroundRadius is in dp
     * and is converted to pixels for the bubble.
     */
    fun applyBubbleTheme(editorKey: EditorKey, attr: Map<String, Any>?, backgroundRadius: Float) {
        attr?.run attrs@{
            content.run {
                val attrMessage = this@attrs.getSubAttrs("message")
                attrMessage?.apply {
                    getSubAttrs("font")?.let {
                        content.setCustomTextStyle(it, editorKey, "chat")
                    }

                    content.setLayoutParamsAndPaddings(this)
                }
            }

            // Without a background color, a fallback color is still applied to the bubble and its tip
            val attrBackground = getSubAttrs("background")
            // With no color, "#%08X" of zero gives "#00000000", which parseColor reads as ARGB
            // with zero alpha. A malformed string makes parseColor throw IllegalArgumentException.
            val color = attrBackground?.get("color") as? String ?: "#%08X".format(0x00)

            content.background = createBackgroundCircle(
                radius = with(ScreenUtils) { backgroundRadius.dpToPx() }.toFloat(),
                backgroundColor = Color.parseColor(color)
            )

            // SRC_ATOP paints the bubble color only over the tip image's visible pixels, so the
            // tip keeps its shape but matches the bubble.
            anchor.drawable.apply {
                colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                    Color.parseColor(color),
                    BlendModeCompat.SRC_ATOP
                )
            }

            getSubAttrs("tip")?.apply {
                anchor.setLayoutParamsAndPaddings(this)
            }
        }
    }

    fun applyNameTheme(editorKey: EditorKey, attr: Map<String, Any>?) {
        attr?.run {
            getSubAttrs("font")?.let {
                name.setCustomTextStyle(it, editorKey, "chat")
            }
        }
    }

    /**
     * A null prevMessage counts as a new speaker unless message.name is also null. Example:
     * position 0 with a name gives a visible name, an 8dp content margin and zero top padding.
     */
    fun bind(message: MessageSubComponent, position: Int, prevMessage: MessageSubComponent?) {
        val isSameSpeaker = message.name == prevMessage?.name
        name.isVisible = !isSameSpeaker

        val isFirst = position == 0
        (content.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
            if (isSameSpeaker) contentTopMarginFollowUpMessage else contentTopMarginDefault
        binding.root.updatePadding(top = if (isSameSpeaker || isFirst) itemPaddingTopFollowUpMessage else itemPaddingTopDefault)

        name.text = WriterUtils.getNameForPreview(message.name ?: "")
        content.text = message.text
        // Caps bubble width at 71% of the screen width: on a 1080px screen, 766.8 truncates to
        // 766px.
        content.maxWidth = (ScreenUtils.screenSize.widthPixels * 0.71).toInt()
    }
}
