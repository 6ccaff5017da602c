/*
 * Hosts a BackgroundEditText inside Compose and keeps it in step with an SEComposeEditTextData
 * value. The factory builds the view once, applies the base text style, zeroes the padding and
 * then hands the view to the caller's onInitialization hook. The update block runs again on each
 * recomposition and copies id, key, colors, text, selection, listeners and limits from data onto
 * the view. Most properties are written only when they differ from what the view already holds. A
 * null optional field leaves the view's current value in place.
 */
package com.navercorp.android.fennonia.editor.view.compose

import android.content.res.ColorStateList
import android.text.Spannable
import android.util.TypedValue
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.ui.getMaxSelection
import com.navercorp.android.fennonia.commons.ui.getMinSelection
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.stylizer.theme.applyTextAlignment
import com.navercorp.android.fennonia.editor.stylizer.theme.view.BackgroundEditText
import com.navercorp.android.fennonia.editor.view.edittext.OnInputEnterListener
import com.navercorp.android.fennonia.editor.view.edittext.OnReachMaxLengthListener
import com.navercorp.android.fennonia.editor.view.edittext.OnSelectionChangedListener
import com.navercorp.fennonia.core.span.FontSizeSpan
import androidx.core.widget.TextViewCompat

/**
 * Compose UI에서 SEEditText를 생성하는 컴포넌트.
 * {@link AndroidView}를 활용해 안드로이드에서 만들어진 SEEditText를 재사용.
 * @param id 뷰에 설정할 id.
 * @param editorKey SEEditor를 구분하는 키.
 * @param data SEComposeEditText를 컨트롤하는 속성값 {@link SEComposeEditTextData}
 * */
@Composable
internal fun SEComposeEditText(
    id: Int,
    editorKey: EditorKey,
    modifier: Modifier = Modifier,
    data: SEComposeEditTextData = SEComposeEditTextData(),
) {
    // Factory and update share no state other than the view itself, so everything that must follow
    // data changes has to be set inside update.
    AndroidView(
        factory = { context ->
            BackgroundEditText(context, null).apply {
                // The style is applied before onInitialization is invoked, so the caller's hook
                // can override both the style and the zero padding.
                TextViewCompat.setTextAppearance(this, R.style.SEEditTextStyle)
                setPadding(0, 0, 0, 0)
                data.onInitialization?.invoke(this)
            }
        },
        modifier = modifier,
        update = { view ->
            if (view.id != id) {
                // Comparing first skips a write when the id is unchanged, because update runs on
                // every recomposition.
                view.id = id
            }
            if (view.editorKey != editorKey) {
                view.editorKey = editorKey
            }

            applyTextAlignment(
                view,
                alignment = data.textAlign,
            )

            if (view.textColors != ColorStateList.valueOf(data.textColor)) {
                // The int color is wrapped with ColorStateList.valueOf so that it can be compared
                // with the view's current ColorStateList.
                view.setTextColor(data.textColor)
            }

            if (view.hintTextColors != ColorStateList.valueOf(data.hintColor)) {
                view.setHintTextColor(data.hintColor)
            }

            if (view.textBackgroundColor != data.background.textBackgroundColor) {
                // If the new color is null, nothing is written and the view keeps its previous
                // background color.
                data.background.textBackgroundColor?.let {
                    view.textBackgroundColor = it
                }
            }

            if (view.hintBackgroundColor != data.background.hintBackgroundColor) {
                data.background.hintBackgroundColor?.let {
                    view.hintBackgroundColor = it
                }
            }

            view.textBgPaddingTop = data.background.paddingTop
            view.textBgPaddingBottom = data.background.paddingBottom
            view.textBgPaddingLeft = data.background.paddingLeft
            view.textBgPaddingRight = data.background.paddingRight

            (data.text?.value as? Spannable)
                ?.let { it.getSpans(0, it.length, FontSizeSpan::class.java) }
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    // The dp size is applied only when the text carries no FontSizeSpan. Example:
                    // a Spannable with one FontSizeSpan skips this step, so the span's size wins.
                    // Plain text, an empty span array or null text falls through, and textSizeInDp
                    // is applied if it is set.
                    data.textSizeInDp?.let { view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
                }

            data.typeface?.let { view.setTypeface(it.typeface, it.style) }

            view.setBackgroundColor(
                data.backgroundColor,
            )

            if (view.text !== data.text?.value) {
                // The check is by reference, so an equal but new instance still resets the text.
                // The selection is read from the incoming value before setText replaces the view's
                // content.
                val minSelection = data.text?.value.getMinSelection()
                val maxSelection = data.text?.value.getMaxSelection()
                view.setText(data.text?.value)

                // Bounds are clamped to 0..the text length, and any exception from
                // setSelection is dropped, so a bad range never stops the rest of the update.
                runCatching {
                    view.setSelection(
                        minSelection.coerceAtLeast(0),
                        maxSelection.coerceAtMost(view.length()),
                    )
                }
            }

            if (view.hint != data.text?.hint) {
                view.hint = data.text?.hint
            }

            // padding 필요한가?
            view.setPadding(
                data.padding.left,
                data.padding.top,
                data.padding.right,
                data.padding.bottom,
            )

            data.lineHeightInDp
                ?.let { view.setLineHeight(DimensionUtils.dpToPx(it)) }

            data.inputEnterListener?.let {
                // Listeners are wrapped again and reassigned on every update. A null listener in
                // data leaves the earlier listener attached rather than clearing it.
                view.onInputEnterListener = OnInputEnterListener(it)
            }

            data.reachMaxLengthListener?.let {
                view.onReachMaxLengthListener = OnReachMaxLengthListener(it)
            }

            data.selectionChangedListener?.let {
                view.onSelectionChangedListener = OnSelectionChangedListener(it)
            }

            data.focusChangedListener?.let {
                // A fresh focus callback is created on each update, and it forwards only the
                // hasFocus flag.
                view.setOnFocusChangeListener { _, hasFocus ->
                    it.invoke(hasFocus)
                }
            }

            data.deleteKeyDownListener?.let {
                view.onDeleteKeyDownListener = it
            }

            data.onKeyEventListener?.let {
                view.onKeyEventListener = it
            }

            if (view.maxLines != data.maxLines) {
                // maxLines is written only on change, which avoids needless writes when data is
                // unchanged.
                view.maxLines = data.maxLines
            }

            if (view.componentMaxLength != data.maxLength) {
                // componentMaxLength is the limit this component keeps, separate from maxLines.
                view.componentMaxLength = data.maxLength
            }

            if (view.inputContentHandler != data.inputContentHandler) {
                view.inputContentHandler = data.inputContentHandler
            }

            if (view.permittedSpans != data.permittedSpans) {
                // Only spans in permittedSpans are meant to be kept, so the set is copied across
                // whenever it differs from the view's.
                view.permittedSpans = data.permittedSpans
            }

            data.tags?.forEach { (key, value) ->
                view.setTag(key, value)
            }

            data.textChangedListener?.let {
                // Tags are set just above this, key by key. Tags missing from data are not removed
                // from the view.
                view.textChangeListener = it
            }

            data.onRecomposition?.invoke(view)
        }
    )
}
