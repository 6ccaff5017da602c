/*
 * Keeps the state of a translation screen: the editor's source text, the chosen source and target
 * languages, and the latest translation. It also sends one-shot events (toasts, dialogs, finish)
 * to the UI through a buffered channel. Text edits only update uiState; a collector started in
 * init watches the non-null sourceText and calls translate for each distinct value. Language picks
 * and the swap action change languages and then translate again explicitly. Done checks the
 * translation against the editor's character budget before finishing, and onCleared stores the
 * chosen languages per editor key.
 */
package com.navercorp.android.fennonia.editor.translator

import androidx.annotation.StringRes
import androidx.annotation.VisibleForTesting
import androidx.compose.runtime.Immutable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.translate.TranslateResult
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.translator.cache.TranslatorLanguageOptions
import com.navercorp.android.fennonia.editor.translator.model.Language
import com.navercorp.android.fennonia.editor.translator.model.TranslatorAction
import com.navercorp.android.fennonia.editor.translator.model.TranslatorEvent
import com.navercorp.android.fennonia.editor.translator.repository.TranslatorRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TranslatorViewModel(
    private val param: TranslatorResultContract.Param,
    private val repository: TranslatorRepository,
) : ViewModel() {
    /**
     * Stored language codes for this editor key are parsed, and unknown codes fall back to
     * AutoDetect for the source and English for the target. createInitial cuts the passed text to
     * MAX_TEXT_LENGTH characters.
     */
    private val _uiState = run {
        MutableStateFlow(
            UiState.createInitial(
                source = parseLanguage(TranslatorLanguageOptions.getSourceLanguage(param.editorKey), Language.AutoDetect),
                target = parseLanguage(TranslatorLanguageOptions.getTargetLanguage(param.editorKey), Language.English),
                text = param.text.orEmpty(),
            )
        )
    }
    val uiState = _uiState.asStateFlow()

    /**
     * BUFFERED keeps events sent before the UI starts collecting. receiveAsFlow hands each event
     * to only one collector.
     */
    private val _event = Channel<TranslatorEvent>(capacity = Channel.BUFFERED)
    val event = _event.receiveAsFlow()

    @VisibleForTesting
    var translateJob: Job? = null

    @VisibleForTesting
    var lengthWarningJob: Job? = null

    @VisibleForTesting
    var clearJob: Job? = null

    init {
        // The state already holds the text cut to 5,000 characters, so this only tells the user
        // about the cut, after a 100 ms delay.
        if ((param.text ?: "").length > MAX_TEXT_LENGTH) {
            lengthWarningJob = viewModelScope.launch {
                delay(100)
                sendEvent(TranslatorEvent.ShowCharOverflowToast(MAX_TEXT_LENGTH))
            }
        }
        // Runs for the lifetime of viewModelScope and starts a translation for every distinct
        // source text, including the initial one.
        viewModelScope.launch {
            collectSourceTextChanged()
        }
    }

    fun onAction(action: TranslatorAction) {
        when (action) {
            // The text goes through null before "", so the field is emptied only after the clear
            // delay. The collector then translates "" only if the last non-null text was
            // different.
            TranslatorAction.ClearSourceTextClick -> clearSourceTextThen {
                updateState(sourceText = "")
            }

            is TranslatorAction.SourceTextChanged -> updateState(sourceText = action.text)
            // Finishing with a null result returns nothing to the editor.
            TranslatorAction.ButtonAction.Cancel -> emitResult()
            TranslatorAction.ButtonAction.Done -> onGnbDoneClicked()

            TranslatorAction.SourceLanguageClick -> onSourceLanguageClicked()
            TranslatorAction.TargetLanguageClick -> onTargetLanguageClicked()
            TranslatorAction.SwitchLanguageClick -> onSwitchLanguageClicked()
            TranslatorAction.SourceTextOverflowMaxLength -> sendEvent(TranslatorEvent.ShowCharOverflowToast(MAX_TEXT_LENGTH))
            else -> Unit
        }
    }

    fun onGnbDoneClicked() {
        val translatedText = _uiState.value.translatedText.orEmpty()

        // Content length outside the text being replaced. Example: containedContentLength 80,
        // original text 30 gives 50; with maxChar 100, a 60-character translation makes 110 and
        // overflows.
        val freeSpaceSize = param.containedContentLength - (param.text?.length ?: 0)
        if (translatedText.length + freeSpaceSize > param.maxChar) {
            // From the example, cutSize is 100 - 50 = 50. If the remaining content alone already
            // exceeds maxChar, the cut becomes 0 and the result is empty.
            val cutSize = (param.maxChar - freeSpaceSize).coerceAtLeast(0)
            val trimmedText = translatedText.take(cutSize)

            sendEvent(
                TranslatorEvent.ShowOverflowDialog {
                    emitResult(createResult(trimmedText, isTruncated = true))
                },
            )
            return
        }

        emitResult(createResult(translatedText))
    }

    fun onSourceLanguageClicked() {
        sendEvent(
            TranslatorEvent.ShowLanguageChangeDialog(
                currentLanguage = _uiState.value.source,
                languages = SOURCE_LANGUAGES,
            ) {
                // A manual pick is never marked as detected. The explicit translate is needed
                // because the text has not changed, so the collector would not fire.
                setSourceLanguage(it, isSourceDetected = false)
                translateCurrentSource()
            },
        )
    }

    private fun onTargetLanguageClicked() {
        sendEvent(
            TranslatorEvent.ShowLanguageChangeDialog(
                currentLanguage = _uiState.value.target,
                languages = TARGET_LANGUAGES,
            ) {
                setTargetLanguage(it)
                translateCurrentSource()
            }
        )
    }

    private fun onSwitchLanguageClicked() {
        // Swapping is ignored while the source is AutoDetect, because AutoDetect is not a valid
        // target.
        val sourceLanguage = _uiState.value.source.takeIf { it != Language.AutoDetect } ?: return
        val targetLanguage = _uiState.value.target
        val oldSourceText = _uiState.value.sourceText
        // The new source is the current translation cut to the input limit. If the state is Error,
        // translatedText is null and the old source text is kept.
        val oldTranslatedText = _uiState.value.translatedText?.take(MAX_TEXT_LENGTH)

        clearSourceTextThen {
            updateState(
                source = targetLanguage,
                target = sourceLanguage,
                sourceText = oldTranslatedText ?: oldSourceText,
                translated = UiState.Translated.Text.create(),
                isSourceDetected = false,
            )
            // This call makes sure a translation runs even when the swapped-in text equals the
            // last non-null text, which distinctUntilChanged would skip.
            translateCurrentSource()
        }
    }

    private fun emitResult(result: TranslatorResultContract.Result? = null) {
        sendEvent(TranslatorEvent.Finish(result))
    }

    private fun createResult(
        text: String,
        isTruncated: Boolean = false,
    ): TranslatorResultContract.Result {
        return TranslatorResultContract.Result(
            translatedText = text,
            selectionStart = param.selectionStart,
            selectionEnd = param.selectionEnd,
            focusedPosition = param.focusedPosition,
            resultOverflowed = isTruncated,
        )
    }

    /**
     * Launching lets non-suspending callers post events. With a buffered channel the send only
     * suspends when the buffer is full.
     */
    private fun sendEvent(event: TranslatorEvent) {
        viewModelScope.launch { _event.send(event) }
    }

    /**
     * Each call cancels the previous job, so a new call within the 300 ms delay drops the earlier
     * request. Only the latest text reaches the repository.
     */
    private fun translate(translateText: String) {
        translateJob?.cancel()
        translateJob = viewModelScope.launch {
            if (translateText.isBlank()) {
                // Whitespace-only text keeps a detected language. Only empty text resets the
                // source to AutoDetect.
                if (translateText.isEmpty() && uiState.value.isSourceDetected) {
                    setSourceLanguage(Language.AutoDetect, isSourceDetected = false)
                }
                updateState(translated = UiState.Translated.Text.create())
                return@launch
            }

            val previousTranslatedText = _uiState.value.translatedText.orEmpty()

            // While waiting, the old translation is shown with an ellipsis (for example "Hello"
            // becomes "Hello..."), or as Empty when there was none.
            updateState(
                translated = UiState.Translated.Text.create(
                    text = previousTranslatedText,
                    isDisplayable = true,
                ),
            )

            delay(300)

            val translation = try {
                Result.success(
                    withContext(SeDispatchers.ioDispatcher) {
                        val isDetected = uiState.value.isSourceDetected
                        // A previously detected source is sent again as AutoDetect, so the
                        // language is detected anew for the new text.
                        val source = uiState.value.source.takeUnless { isDetected } ?: Language.AutoDetect
                        val target = uiState.value.target

                        val result = repository.translate(
                            source = source.code,
                            target = target.code,
                            text = translateText,
                        )
                        when (result) {
                            is TranslateResult.Success -> {
                                // A success without a result body throws here. The catch below
                                // turns that into the generic error state.
                                val translateResult = requireNotNull(result.message?.result)
                                if (source == Language.AutoDetect || isDetected) {
                                    // Stores the detected language with the detected flag.
                                    // setSourceLanguage may also change the target if it equals
                                    // the detected language.
                                    setSourceLanguage(Language.findByCode(translateResult.source), isSourceDetected = true)
                                }

                                _uiState.update {
                                    it.copy(
                                        translated = UiState.Translated.Text.create(
                                            text = translateResult.translatedText.orEmpty(),
                                        ),
                                    )
                                }
                            }

                            is TranslateResult.Error -> {
                                // These two service error codes show the source-language message;
                                // every other code shows the generic failure.
                                val error = when (result.errorCode) {
                                    "N2MT09", "N2MT02" -> R.string.se_translation_message_check_source_lang_code
                                    else -> R.string.se_translation_message_error_failed
                                }
                                _uiState.update {
                                    it.copy(
                                        translated = UiState.Translated.Error(
                                            messageRes = error,
                                        ),
                                    )
                                }
                            }

                            else -> logPass()
                        }
                    }
                )
            } catch (e: Throwable) {
                // A cancelled coroutine rethrows here instead of reporting a failure
                currentCoroutineContext().ensureActive()
                Result.failure(e)
            }
            // Any exception other than cancellation ends in the generic failure message.
            translation.onFailure {
                updateState(
                    translated = UiState.Translated.Error(
                        messageRes = R.string.se_translation_message_error_failed,
                    ),
                )
            }
        }
    }

    private fun translateCurrentSource() {
        translate(uiState.value.sourceText.orEmpty())
    }

    private fun setSourceLanguage(language: Language, isSourceDetected: Boolean) {
        // Skips the update only for the same language picked manually. A detected source with the
        // same code still updates, so the detected flag can change.
        if (_uiState.value.source == language && !_uiState.value.isSourceDetected) {
            return
        }

        val newTarget = when {
            // If the new source equals the target, the target has to move. Korean gives English;
            // otherwise, when the source was AutoDetect, the target becomes Korean; otherwise it
            // becomes the old source. Example: source English, target Japanese, pick Japanese, and
            // the target becomes English.
            _uiState.value.target == language -> when {
                language is Language.Korean -> Language.English
                _uiState.value.source is Language.AutoDetect -> Language.Korean
                else -> _uiState.value.source
            }

            else -> _uiState.value.target
        }

        _uiState.update {
            it.copy(
                source = language,
                target = newTarget,
                isSourceDetected = isSourceDetected,
            )
        }
    }

    private fun setTargetLanguage(language: Language) {
        val originalSource = _uiState.value.source
        val originalTarget = _uiState.value.target

        if (originalTarget == language) return

        when {
            // Picking the current source as target swaps the pair and clears the detected flag.
            // Example: Korean to English, pick Korean as target, and the result is English to
            // Korean.
            originalSource == language -> updateState(
                source = originalTarget,
                target = language,
                isSourceDetected = false,
            )

            else -> {
                updateState(
                    source = originalSource,
                    target = language,
                    isSourceDetected = uiState.value.isSourceDetected,
                )
            }
        }
    }

    /**
     * Defaults are read from the current state at call time, so any field not passed keeps its
     * value.
     */
    private fun updateState(
        source: Language = uiState.value.source,
        target: Language = uiState.value.target,
        sourceText: String? = uiState.value.sourceText,
        translated: UiState.Translated = uiState.value.translated,
        isSourceDetected: Boolean = uiState.value.isSourceDetected,
    ) {
        _uiState.update { prev ->
            prev.copy(
                source = source,
                target = target,
                sourceText = sourceText,
                translated = translated,
                isSourceDetected = isSourceDetected,
            )
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    public override fun onCleared() {
        super.onCleared()
        // When the source was detected, the detected language's code is stored, not AutoDetect.
        TranslatorLanguageOptions.putLastUsedSourceLanguage(param.editorKey, uiState.value.source.code)
        TranslatorLanguageOptions.putLastUsedTargetLanguage(param.editorKey, uiState.value.target.code)
    }

    private suspend fun collectSourceTextChanged() {
        // mapNotNull drops the null written by clearSourceTextThen. translate returns right after
        // launching, so superseding a run is done by translateJob, not by collectLatest.
        uiState
            .mapNotNull { it.sourceText }
            .distinctUntilChanged()
            .collectLatest(::translate)
    }

    // Clears the source text, waits briefly, then runs doAfter
    private fun clearSourceTextThen(doAfter: () -> Unit) {
        // A second clear cancels a pending one, so the earlier doAfter never runs.
        clearJob?.cancel()
        clearJob = viewModelScope.launch {
            updateState(sourceText = null)
            delay(100)
            doAfter()
        }
    }

    /**
     * Immutable snapshot of the screen. maxSourceTextLength exposes the input limit to the UI.
     */
    @Immutable
    data class UiState(
        val source: Language,
        val target: Language,
        val sourceText: String?,
        val maxSourceTextLength: Int = MAX_TEXT_LENGTH,
        val translated: Translated,
        val isSourceDetected: Boolean,
    ) {
        companion object {
            fun createInitial(source: Language, target: Language, text: String): UiState {
                return UiState(
                    source = source,
                    target = target,
                    sourceText = text.take(MAX_TEXT_LENGTH),
                    translated = UiState.Translated.Text.create(),
                    isSourceDetected = false,
                )
            }
        }

        @Immutable
        sealed interface Translated {
            sealed interface Text : Translated {
                val text: String
                val displayText: String

                /**
                 * BaseText covers the waiting display while a request is pending; Success holds a
                 * finished result.
                 */
                sealed class BaseText : Text {
                    data object Empty : BaseText() {
                        override val text: String = ""
                        override val displayText: String = ""

                        override fun toString(): String = "Empty"
                    }

                    data class HasText(
                        override val text: String,
                        override val displayText: String = text + ELLIPSIS,
                    ) : BaseText()
                }

                data class Success(
                    override val text: String,
                    override val displayText: String = text,
                ) : Text

                companion object {
                    fun create(
                        text: String = "",
                        isDisplayable: Boolean = false,
                    ): Text {
                        // Examples: ("", false) gives Success(""); ("", true) gives Empty; ("Hi",
                        // true) gives HasText with displayText "Hi..."; ("Hi", false) gives
                        // Success("Hi").
                        return when {
                            text.isEmpty() && isDisplayable -> BaseText.Empty
                            text.isNotEmpty() && isDisplayable -> BaseText.HasText(text = text)
                            else -> Success(text = text)
                        }
                    }
                }
            }

            data class Error(
                @StringRes val messageRes: Int,
            ) : Translated
        }

        // Translated text, or null when the translation failed
        val translatedText: String? get() = (translated as? Translated.Text)?.text
    }

    private companion object {
        const val MAX_TEXT_LENGTH = 5_000
        const val ELLIPSIS = "..."

        /**
         * The source list may include AutoDetect; the target list never does.
         */
        val SOURCE_LANGUAGES = Language.allLanguages

        val TARGET_LANGUAGES = Language.allLanguages - Language.AutoDetect
    }

    private fun parseLanguage(code: String, default: Language): Language {
        // Codes that findByCode maps to Unknown fall back to the given default.
        return Language.findByCode(code).takeUnless { it == Language.Unknown } ?: default
    }
}
