/*
 * Draws an audio attachment block: a row with the file name as a single-line text view and a
 * tinted play icon. Each part is styled from the "wrapper", "fileName" and "play" objects of the
 * layout meta. renderSEAudioComponent reads those objects from state.layoutMeta and hands each one
 * to a private helper, which draws inside the shared RowScope. Over the row sits a full-size
 * FrameLayout holding a placeholder container and a hidden toolbar container, which are given to
 * the ViewGroupBinder when the view is created. A tap on that overlay calls onItemTouch.
 */
package com.navercorp.android.fennonia.editor.viewholder.compose.audio

import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.resolveTypeface
import com.navercorp.android.fennonia.editor.stylizer.theme.textStyleFlags
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundTextView
import com.navercorp.android.fennonia.editor.view.compose.ViewGroupBinder
import com.navercorp.android.fennonia.editor.view.compose.border
import com.navercorp.android.fennonia.editor.view.compose.metaMargin
import com.navercorp.android.fennonia.editor.view.compose.metaPadding
import com.navercorp.android.fennonia.editor.view.compose.metaSize
import com.navercorp.fennonia.core.stylizer.ColorUtils
import com.navercorp.fennonia.core.stylizer.MetaAttrs
import com.navercorp.fennonia.core.stylizer.StyleAttributes
import com.navercorp.fennonia.core.utils.SEAlignment

/**
 * Draws the file name inside the caller's RowScope, styled by the "font" object and the other keys
 * of audioNameMeta.
 */
@Composable
@Suppress("LongParameterList")
private fun renderAudioNameContent(
    scope: RowScope,
    editorKey: EditorKey,
    audioNameMeta: MetaAttrs,
    audioName: String,
) {
    val font = audioNameMeta.getObject("font")
    // The typeface is resolved during composition, outside the view's update block, and is applied
    // later through setTypeface. A null font family is passed on as an empty string.
    val typeface: Typeface? = resolveTypeface(
        editorKey,
        StyleAttributes.getFontFamily(font).orEmpty(),
    )

    // If the meta gives no width, the width falls back to weight(1f), so the name takes whatever
    // width the play icon leaves free. If it gives no height, the view wraps its content. align is
    // only reachable inside RowScope, which is why scope.run is used.
    val audioNameModifier = Modifier
        .metaPadding(audioNameMeta)
        .metaSize(
            audioNameMeta,
            fallbackWidth = { with(scope) { weight(1f) } },
            fallbackHeight = { wrapContentHeight() },
        )
        .border(audioNameMeta)
        .metaMargin(audioNameMeta)
        .let { scope.run { it.align(Alignment.CenterVertically) } }

    // The factory creates the BackgroundTextView once. The update block reapplies every attribute
    // whenever recomposition brings changed captured values.
    AndroidView(
        factory = { context -> BackgroundTextView(context) },
        modifier = audioNameModifier,
        update = { textView ->
            textView.text = audioName
            textView.textAlignment = SEAlignment.convertToTextAlignment(audioNameMeta.get("textAlign"))
            textView.setTextColor(ColorUtils.parseColorOrDefault(StyleAttributes.getFontColor(font)))
            font.get("fontSizeStatic")?.toFloatOrNull()?.let { textView.textSize = it }
            font.get("backgroundColor")?.let {
                textView.textBackgroundColor = ColorUtils.parseColorOrDefault(it)
            }
            textView.setTypeface(typeface, textStyleFlags(font))

            textView.setSingleLine()
            textView.setLines(1)
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.MIDDLE
        },
    )
}

/**
 * Stacks two centred images in a Box: a tinted background drawable, with the tinted play glyph
 * drawn over it.
 */
@Composable
private fun renderPlayIconContent(
    scope: RowScope,
    playMeta: MetaAttrs,
) {
    // Keyed on playMeta, so the colour strings are parsed again only when a different meta object
    // arrives.
    val backgroundColor = remember(playMeta) {
        ColorUtils.parseColorLongOrDefault(playMeta.get("backgroundColor"))
    }
    val playColor = remember(playMeta) {
        ColorUtils.parseColorLongOrDefault(playMeta.get("color"))
    }

    // The 18dp end padding keeps the icon away from the row's end edge.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(end = 18.dp)
            .let { scope.run { it.align(Alignment.CenterVertically) } },
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(id = R.drawable.se_ct_ic_audio_play_background),
            contentDescription = null,
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(backgroundColor),
        )

        Image(
            painter = painterResource(id = R.drawable.se_ct_ic_audio_play_icon),
            contentDescription = null,
            modifier = Modifier.wrapContentSize().align(Alignment.Center),
            contentScale = ContentScale.Fit,
            colorFilter = ColorFilter.tint(playColor),
        )
    }
}

/**
 * Builds the whole audio block from state. The binder receives the two overlay containers once,
 * when the Android view is first created.
 */
@Composable
@Suppress("CyclomaticComplexMethod", "LongMethod", "LongParameterList")
fun renderSEAudioComponent(
    state: SEAudioState,
    audioCompositionListener: ViewGroupBinder,
    editorKey: EditorKey = EditorKey(),
    onItemTouch: () -> Unit,
) {
    // The wrapper object and its background colour are remembered against layoutMeta, so parsing
    // happens again only when the meta changes.
    val wrapper = remember(state.layoutMeta) { state.layoutMeta.getObject("wrapper") }
    val wrapperBackgroundColor = remember(wrapper) {
        ColorUtils.parseColorLongOrDefault(wrapper.get("backgroundColor"))
    }
    val outsideClickInteractionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier
            .padding(horizontal = 30.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable(
                interactionSource = outsideClickInteractionSource,
                indication = null,
            ) {},
        contentAlignment = Alignment.TopStart,
    ) {
        val audioNameMeta = remember(state.layoutMeta) {
            state.layoutMeta.getObject("fileName")
        }
        val playMeta = remember(state.layoutMeta) {
            state.layoutMeta.getObject("play")
        }
        // While the upload is invalid, alpha 0 hides the row but keeps its measured size. The
        // overlay, which matches the parent's size, therefore still covers the same area.
        Row(
            modifier = Modifier
                .alpha(if (state.uploadValid) 1f else 0f)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(wrapperBackgroundColor)
                .border(wrapper)
                .metaMargin(wrapper),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Passes this RowScope so the helper can use weight and align.
            renderAudioNameContent(
                scope = this,
                editorKey = editorKey,
                audioNameMeta = audioNameMeta,
                audioName = state.audioName,
            )
            renderPlayIconContent(
                scope = this,
                playMeta = playMeta,
            )
        }

        val onItemTouchInteractionSource = remember { MutableInteractionSource() }
        // matchParentSize lets the overlay take the Box's size after the row has been measured,
        // without changing that size itself.
        AndroidView(
            factory = { context ->
                FrameLayout(context).apply {
                    // The placeholder container is added first, so the toolbar container is drawn
                    // above it once it is made visible.
                    val placeholderContainer = FrameLayout(context).apply {
                        id = R.id.placeholder_container
                    }
                    addView(placeholderContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    val toolbarContainer = FrameLayout(context).apply {
                        id = R.id.fl_layer_toolbar
                        visibility = View.GONE
                    }
                    addView(toolbarContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                    // bind runs only inside the factory, so recompositions never bind the
                    // containers a second time.
                    audioCompositionListener.bind(
                        toolbarContainer,
                        placeholderContainer,
                    )
                }
            },
            modifier = Modifier
                .matchParentSize()
                .clickable(
                    interactionSource = onItemTouchInteractionSource,
                    indication = null,
                ) {
                    // A tap on the overlay area reaches onItemTouch, also without showing a
                    // ripple.
                    onItemTouch()
                },
        )
    }
}
