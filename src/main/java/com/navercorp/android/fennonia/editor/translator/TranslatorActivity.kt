/*
 * Hosts the translator screen by reading a required Param from the launching intent and building a
 * TranslatorViewModel from it. It renders TranslatorContent from the view model's UI state and
 * sends user actions back to onAction. Events from the view model are collected while the activity
 * is STARTED and passed to EventCollector, which calls the public dialog and finish methods here.
 */
package com.navercorp.android.fennonia.editor.translator

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import editor.binding.TranslatorLanguageDialogBinding
import com.navercorp.android.fennonia.commons.CommonResources
import com.navercorp.android.fennonia.editor.translator.model.Language
import com.navercorp.android.fennonia.editor.translator.model.TranslatorTheme
import com.navercorp.android.fennonia.editor.translator.repository.TranslatorRepository
import com.navercorp.fennonia.logging.nlog.logScreenView
import kotlinx.coroutines.launch
import orientation.OrientationActivity

class TranslatorActivity : OrientationActivity() {

    /**
     * Read lazily on first use, and requireNotNull throws if the intent has no such extra.
     */
    private val param by lazy<TranslatorResultContract.Param> {
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                "extra_param_translator",
                TranslatorResultContract.Param::class.java,
            ),
        )
    }

    private val viewModel: TranslatorViewModel by viewModels {
        viewModelFactory {
            // The same param feeds the view model, and its editorKey selects the repository.
            initializer { TranslatorViewModel(param, TranslatorRepository(param.editorKey)) }
        }
    }

    fun finishWithResult(result: TranslatorResultContract.Result?) {
        // With a null result no result is set, so the caller receives RESULT_CANCELED with no
        // data.
        if (result != null) setResult(RESULT_OK, TranslatorResultContract.createResultIntent(result))
        finish()
    }

    fun showConfirmDialog(onOkClick: () -> Unit) {
        AlertDialog.Builder(this)
            .setMessage(
                getString(
                    CommonResources.string.se_translation_message_description_limit,
                    getString(CommonResources.string.se_translation_text_title),
                    param.maxChar,
                ),
            )
            .setPositiveButton(CommonResources.string.se_common_ok) { dialog, _ ->
                dialog.dismiss()
                onOkClick()
            }
            .setNegativeButton(CommonResources.string.se_alert_btn_no) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    fun showLanguagePicker(
        currentLanguage: Language,
        languages: List<Language>,
        onLanguageChanged: (Language) -> Unit,
    ) {
        val binding = TranslatorLanguageDialogBinding.inflate(layoutInflater)

        binding.languagePicker.apply {
            displayedValues = languages.map { getString(it.nameRes) }.toTypedArray()
            minValue = 0
            // Picker index i stands for languages[i], so three languages give the range 0..2.
            maxValue = displayedValues.size - 1
            value = languages.indexOf(currentLanguage)
            wrapSelectorWheel = false
        }

        // On OK, the picker's current index is mapped back through the same list before the dialog
        // closes.
        AlertDialog.Builder(this)
            .setView(binding.root)
            .setPositiveButton(CommonResources.string.se_common_ok) { dialog, _ ->
                onLanguageChanged(languages[binding.languagePicker.value])
                dialog.dismiss()
            }
            .setNegativeButton(CommonResources.string.se_alert_btn_no) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    private fun observeEventsNew() {
        lifecycleScope.launch {
            // Collection stops when the activity falls below STARTED and restarts with a new
            // EventCollector when it returns, so no dialog or finish call is made while the
            // activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.event.collect(EventCollector(this@TranslatorActivity))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            TranslatorTheme(param.editorKey) {
                TranslatorContent(
                    uiState = viewModel.uiState.collectAsStateWithLifecycle().value,
                    onAction = viewModel::onAction,
                )
            }
        }
        observeEventsNew()
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen logs another view.
        logScreenView(SCREEN_NAME)
    }

    companion object {
        const val SCREEN_NAME = "translator"
    }
}
