/*
 * Draws a horizontal divider into the holder's ComposeView from component meta. The constructor
 * sets content only when meta is given, and setComposeContent reads the "default" layout and
 * passes it to renderHorizontalLine. That method sizes an outer Box, then uses the layout's
 * subLayout to draw either a plain colored rectangle or a tinted image inside it. onBind also
 * attaches key handling for the bound view model's editor key.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.horizontalline

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import app.editor.input.EditTextKeyBinder
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.rememberSeImagePainter
import com.navercorp.android.fennonia.editor.viewholder.PlaceholderViewHolder
import com.navercorp.fennonia.core.stylizer.ComponentMeta
import com.navercorp.fennonia.core.stylizer.LayoutBaseMetaAttrs
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.viewholder.ComposeContainer
import com.navercorp.fennonia.core.viewmodel.SEAlignmentViewModel

open class SEEditorHorizontalLineComposeViewHolder(
    view: View,
    key: EditorKey,
    meta: ComponentMeta?,
) : PlaceholderViewHolder(view), ComposeContainer, EditTextKeyBinder {
    /**
     * Null when the inflated view has no R.id.compose_view; setComposeContent then does nothing.
     */
    final override val composeView: ComposeView? = view.findViewById(R.id.compose_view)

    init {
        if (meta != null) {
            setComposeContent(key, meta)
        }
    }

    @Composable
    fun renderHorizontalLine(key: EditorKey, layoutMeta: LayoutBaseMetaAttrs) {
        // The "wrapper" object is looked up once per layoutMeta through remember and sizes the
        // box, falling back to wrap-content height; with no wrapper the box fills the width and
        // wraps its height.
        Box(modifier = remember(layoutMeta) { layoutMeta.getObjectOrNull("wrapper") }?.let { line ->
            Modifier.metaSize(line, fallbackHeight = {
                wrapContentHeight()
            })
        } ?: Modifier.fillMaxWidth().wrapContentHeight()) {
            // Any subLayout other than "line" or "image", including null, leaves the outer box
            // empty.
            when (layoutMeta.subLayout) {
                "line" -> {
                    renderLineRectangle(layoutMeta.getObject("line"))
                }

                "image" -> {
                    renderLineImage(key, layoutMeta.getObject("image"))
                }
            }
        }
    }

    @Composable
    fun BoxScope.renderLineImage(key: EditorKey, meta: MetaAttrs) {
        // "left" and "right" use absolute alignment, so they keep their side in right-to-left
        // layouts; any other or missing value centers the image.
        val modifier = Modifier.metaSize(meta).align(when (meta.get("align")) {
            "left" -> AbsoluteAlignment.CenterLeft
            "right" -> AbsoluteAlignment.CenterRight
            else -> Alignment.Center
        })

        // A tint is applied only when "color" is set; otherwise the image keeps its own colors.
        val colorFilter = if (meta.get("color") != null) {
            ColorFilter.tint(ColorUtils.parseColorLongOrDefault(meta.get("color")))
        } else {
            null
        }

        val painter = rememberSeImagePainter(meta.get("src"), key)

        Image(
            modifier = modifier,
            painter = painter,
            contentDescription = "",
            colorFilter = colorFilter
        )
    }

    @Composable
    fun BoxScope.renderLineRectangle(meta: MetaAttrs) {
        // Chained modifiers apply from outer to inner, so the margin sits outside the size and
        // border, and the color fill comes after metaPadding; the rectangle is centered in the
        // outer box.
        Box(
            modifier = Modifier.metaMargin(meta).metaSize(meta).border(meta).metaPadding(meta).background(
                ColorUtils.parseColorLongOrDefault(meta.get("color"))
            ).align(Alignment.Center)
        )
    }

    fun setComposeContent(key: EditorKey, meta: ComponentMeta) {
        composeView?.apply {
            setContent {
                // The "default" layout must exist and be a LayoutBaseMetaAttrs, otherwise the !!
                // or the cast throws during composition.
                val layout = meta.layouts["default"]!! as LayoutBaseMetaAttrs
                renderHorizontalLine(
                    key = key,
                    layoutMeta = layout
                )
            }
        }
    }

    override fun onBind(viewModel: SEAlignmentViewModel) {
        super.onBind(viewModel)
        // Runs after the base binding and uses the bound view model's editorKey, which need not
        // match the key given to the constructor.
        attachKeyListener(viewModel.editorKey, itemView)
    }
}
