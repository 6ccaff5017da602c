/*
 * Draws the translator screen from one UiState snapshot and sends every user input back as a
 * TranslatorAction. TranslatorContent stacks the bar, the language row, an EditText-backed source
 * pane and a read-only result pane. The source pane keeps a platform EditText in step with
 * uiState.sourceText in both directions: its watcher and OverflowFilter report edits and overflow
 * through onAction, and its update block writes state changes back into the field. The remembered
 * state holders (the rotation angle and the last update text) keep their values across
 * recompositions.
 */
package com.navercorp.android.fennonia.editor.translator

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.editor.translator.model.Language
import com.navercorp.android.fennonia.editor.translator.model.TranslatorAction
import com.navercorp.android.fennonia.editor.translator.model.translatorStyle

/**
 * The translator screen: the bar (cancel, logo, done), the language row (source, switch, target),
 * the source text and the translation. Every user input goes out through [onAction].
 */
@Composable
internal fun TranslatorContent(
    uiState: TranslatorViewModel.UiState,
    onAction: (TranslatorAction) -> Unit,
) {
    // The bar and the language row take their natural height, and the two panes below, each with
    // weight 1f, split the remaining height equally.
    Column(modifier = Modifier.fillMaxSize()) {
        // The done button's enabled flag is evaluated again on every recomposition. The click
        // handlers are remembered and keyed on onAction, so they are rebuilt only when onAction
        // changes.
        GnbLayout(
            style = LocalGnbStyle.current,
            title = translatorContentLambda,
            cancelButton = {
                GnbButton(R.string.se_common_cancel, onClick = remember(onAction) { CancelButtonAction(onAction) })
            },
            doneButton = {
                GnbButton(
                    R.string.se_btn_gnb_complete,
                    enabled = TranslatedTextAddable(uiState).invoke(),
                    onClick = remember(onAction) { DoneButtonAction(onAction) },
                )
            },
        )
        LanguageRow(uiState, onAction)
        SourceLayout(uiState, onAction, Modifier.weight(1f))
        TranslatedLayout(uiState, Modifier.weight(1f))
    }
}

@Composable
private fun LanguageRow(uiState: TranslatorViewModel.UiState, onAction: (TranslatorAction) -> Unit) {
    val style = translatorStyle.changeLanguageStyle
    // The angle starts at 0 and keeps its value across recompositions. rotateLanguageIcon receives
    // it together with the state, and the switch image reads its current value.
    val rotateDegree = remember { Animatable(0f) }
    rotateLanguageIcon(rotateDegree, uiState)
    Row(
        modifier = Modifier.fillMaxWidth().height(52.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly,
    ) {
        LanguageButton(uiState.source) { onAction(TranslatorAction.SourceLanguageClick) }
        // When the source is Language.AutoDetect, clickable is disabled, so taps on the switch
        // icon send no action.
        Image(
            painter = painterResource(style.switchLanguageRes),
            contentDescription = "",
            colorFilter = ColorFilter.tint(style.switchLanguageTint),
            modifier = Modifier
                .rotate(rotateDegree.value)
                .clickable(enabled = uiState.source != Language.AutoDetect) {
                    onAction(TranslatorAction.SwitchLanguageClick)
                },
        )
        LanguageButton(uiState.target) { onAction(TranslatorAction.TargetLanguageClick) }
    }
    Divider(color = style.bottomDividerColor, thickness = style.bottomDividerThickness)
}

@Composable
private fun LanguageButton(language: Language, onClick: () -> Unit) {
    val style = translatorStyle.changeLanguageStyle
    // clickable comes before padding, so the 8dp padding is inside the touch area.
    Row(
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = stringResource(language.nameRes), style = style.languageNameTextStyle)
        Image(
            painter = painterResource(style.downArrowRes),
            contentDescription = "",
            colorFilter = ColorFilter.tint(style.downArrowTint),
        )
    }
}

@Composable
private fun SourceLayout(
    uiState: TranslatorViewModel.UiState,
    onAction: (TranslatorAction) -> Unit,
    modifier: Modifier,
) {
    val style = translatorStyle.sourceLayoutStyle
    // Starts as null and survives recompositions. The same holder is handed to the field's
    // SourceTextWatcher.
    val latestUpdateText = remember { mutableStateOf<String?>(null) }
    Column(modifier = modifier.fillMaxWidth()) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            // factory runs only when the view is created, so the length limit and the onAction
            // captured here come from that first composition. update runs again whenever the read
            // state changes.
            AndroidView(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                factory = { context ->
                    EditText(context).apply {
                        // Drops the EditText's default background drawable, so the field takes the
                        // pane's look.
                        background = null
                        filters = arrayOf(OverflowFilter(uiState.maxSourceTextLength) {
                            onAction(TranslatorAction.SourceTextOverflowMaxLength)
                        })
                        addTextChangedListener(SourceTextWatcher(onAction, latestUpdateText))
                    }
                },
                update = { editText ->
                    // The state is written back only when it differs (a clear or a language
                    // switch), so typing keeps its cursor.
                    val text = uiState.sourceText
                    if (text != null && text != editText.text.toString()) {
                        // Example: the state holds "abc" and the field shows "ab". The text is
                        // replaced and the cursor moves to index 3. Text set here also passes
                        // through the field's filters.
                        editText.setText(text)
                        editText.setSelection(editText.length())
                    } else if (text == null && editText.length() > 0) {
                        // A null state empties a field that still has content. An already empty
                        // field is left alone.
                        editText.text.clear()
                    }
                },
            )
            // The clear icon appears only when there is some source text. Both null and "" hide
            // it.
            if (!uiState.sourceText.isNullOrEmpty()) {
                Image(
                    painter = painterResource(style.clearIconRes),
                    contentDescription = "",
                    colorFilter = ColorFilter.tint(style.clearIconTint),
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .padding(12.dp)
                        .clickable(onClick = remember(onAction) { ClearSourceTextClickAction(onAction) }),
                )
            }
        }
        Row(modifier = Modifier.align(Alignment.End).padding(horizontal = 16.dp, vertical = 8.dp)) {
            // Example: a source text of "hello" with a limit of 100 reads "5" then "/100". A null
            // text counts as 0.
            Text(text = (uiState.sourceText?.length ?: 0).toString(), style = style.textLengthTextStyle)
            Text(text = "/${uiState.maxSourceTextLength}", style = style.maxTextLengthTextStyle)
        }
        Divider(color = style.bottomDividerColor, thickness = style.bottomDividerThickness)
    }
}

@Composable
private fun TranslatedLayout(uiState: TranslatorViewModel.UiState, modifier: Modifier) {
    val style = translatorStyle.translatedLayoutStyle
    // padding comes after verticalScroll, so the 16dp inset scrolls with the text. The background
    // covers the whole pane.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(style.backgroundColor)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
    ) {
        // Each state shows one text: the translation itself, or the error message resolved from
        // its string resource.
        when (val translated = uiState.translated) {
            is TranslatorViewModel.UiState.Translated.Text ->
                Text(text = translated.displayText, style = style.resultTextStyle)
            is TranslatorViewModel.UiState.Translated.Error ->
                Text(text = stringResource(translated.messageRes), style = style.errorTextStyle)
        }
    }
}

/**
 * Cuts input at [max] characters and reports each cut, so the screen can tell the user.
 */
private class OverflowFilter(max: Int, private val onOverflow: () -> Unit) : InputFilter.LengthFilter(max) {
    /**
     * LengthFilter returns null when the whole input fits. Otherwise it returns the part that
     * fits, which may be "". So any non-null result means the input was cut.
     */
    override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence? {
        val result = super.filter(source, start, end, dest, dstart, dend)
        // Example: the limit is 10, the field holds 8 characters and 5 are pasted. Only 2 are
        // kept, and onOverflow fires. Filters also run on setText, so text written back by update
        // can trigger this too.
        if (result != null) onOverflow()
        return result
    }
}
