package com.navercorp.android.fennonia.editor.material

import android.Manifest
import android.os.Bundle
import android.provider.Settings
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.rememberWindowSizeClass
import com.navercorp.android.fennonia.commons.compose.view.Gnb
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.LoadingDialog
import com.navercorp.android.fennonia.commons.extfunc.showToastText
import com.navercorp.android.fennonia.commons.extfunc.toast
import com.navercorp.android.fennonia.commons.logging.SEFileLogger
import com.navercorp.android.fennonia.commons.permission.SEPermissionHelper
import com.navercorp.android.fennonia.commons.ui.hideKeyboard
import com.navercorp.android.fennonia.editor.compose.view.SearchBarLayout
import com.navercorp.android.fennonia.editor.material.model.LocalMaterialBrowserStyle
import com.navercorp.android.fennonia.editor.material.model.MaterialBrowserTheme
import com.navercorp.android.fennonia.editor.material.model.MaterialEvent
import com.navercorp.android.fennonia.editor.material.model.BrowserEffect
import com.navercorp.android.fennonia.editor.material.view.MaterialBrowserContentLayout
import com.navercorp.android.fennonia.editor.material.view.MaterialBrowserCopyrightBanner
import com.navercorp.android.fennonia.editor.material.view.MaterialBrowserTabLayout
import com.navercorp.fennonia.logging.nlog.logScreenView
import editor.clickcode.ClickCodes
import orientation.OrientationActivity
import holder.ValueHolder
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class MaterialBrowserActivity :
    OrientationActivity() {

    companion object {
        /**
         * Screen name passed to logScreenView each time the activity resumes.
         */
        const val LOG_SOURCE = "material"
    }

    /**
     * Lazy, so the intent is read on first use, which is the theme's editorKey or the view model
     * factory during onCreate; requireNotNull throws IllegalArgumentException if the launcher sent
     * no parameter under this key.
     */
    private val param by lazy {
        requireNotNull(
            IntentCompat.getParcelableExtra(
                intent,
                "extra_param_material_browser",
                MaterialBrowserResultContract.Param::class.java
            )
        )
    }

    /**
     * The factory runs only when no view model exists yet for this activity's ViewModelStore, so
     * after a configuration change the existing view model and its state are reused rather than
     * rebuilt from param.
     */
    private val viewModel by viewModels<MaterialBrowserViewModel> {
        viewModelFactory {
            initializer {
                MaterialBrowserViewModel(param)
            }
        }
    }

    /**
     * Launched once from onCreate; repeatOnLifecycle starts collecting each time the activity
     * reaches STARTED and cancels the collection when it drops below, so effects are never handled
     * while the activity is stopped.
     */
    private fun observeChanges() = lifecycleScope.launch {
        this@MaterialBrowserActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                // collectLatest cancels the handling of an earlier effect if a new one arrives
                // before it finishes.
                viewModel.events.collectLatest {
                    when (it) {
                        is BrowserEffect.OpenCopyrightTerms -> {
                            SingleWebPageActivity.start(this@MaterialBrowserActivity, it.url)
                        }

                        is BrowserEffect.CloseMaterialBrowser -> {
                            // Finishes without calling setResult, so the caller gets the
                            // activity's default RESULT_CANCELED.
                            ClickCodes.sendClickLog("rlm.close")
                            finish()
                        }

                        is BrowserEffect.ReturnResult -> {
                            // setResult must come before finish so the caller's result contract
                            // receives RESULT_OK and the converted result intent.
                            setResult(RESULT_OK, MaterialBrowserResultContract.toResultIntent(it.result))
                            finish()
                        }

                        is BrowserEffect.HideKeyboard -> this@MaterialBrowserActivity.hideKeyboard()

                        is BrowserEffect.SearchCustomQuery -> this@MaterialBrowserActivity.handleQuery(it.query)

                        is BrowserEffect.Toast -> this@MaterialBrowserActivity.toast(
                            it.message,
                            isDefaultView = it.isDefaultView
                        )
                    }
                }
            }
        }
    }

    /**
     * Handle special query.
     */
    private fun handleQuery(query: String) {
        // Only these three exact strings do anything; any other query falls through the when and
        // is ignored here.
        when (query) {
            "fennonia --v" -> showToastText("SE --v: 2.36.0-LIGHT")

            "fennonia_log_file_on" -> {
                // File logging is switched on only when the system screen brightness setting reads
                // exactly 0; otherwise the command does nothing and shows no toast.
                if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) == 0) {
                    // Logging starts only after the write permission is granted; a denial and a
                    // startFileLogging call that returns false both show the same retry toast.
                    SEPermissionHelper.requestPermission(
                        permission = Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        successCallback = {
                            if (SEFileLogger.startFileLogging(this)) {
                                showToastText("file log enabled.")
                            } else {
                                showToastText("file log failed. please try again.")
                            }
                        },
                        failedCallback = {
                            showToastText("file log failed. please try again.")
                        }
                    )
                }
            }

            "fennonia_log_file_off" -> {
                // Uses the same brightness check as the enable command before stopping the file
                // logger.
                if (Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS) == 0) {
                    SEFileLogger.stopFileLogging()
                    showToastText("file log disabled.")
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MaterialBrowserTheme(param.editorKey) {
                BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
                    // The window size class is derived from the measured width of this full-screen
                    // box, so it tracks rotation and multi-window resizing.
                    val wsc = rememberWindowSizeClass(widthDp = maxWidth)
                    val state by viewModel.state.collectAsState()
                    val onAction: (MaterialEvent) -> Unit = { viewModel.dispatch(it) }
                    // Keyed on onAction, so the same cancel lambda is reused until onAction
                    // changes to a different instance.
                    val onCancel = remember(onAction) { { onAction(MaterialEvent.Cancel) } }
                    val style = LocalMaterialBrowserStyle.current

                    Column {
                        Gnb(
                            style = LocalGnbStyle.current,
                            titleText = CommonResources.string.se_text_gnb_title_material_search,
                            cancelButton = {
                                GnbButton(
                                    text = CommonResources.string.se_common_cancel,
                                    onClick = onCancel,
                                )
                            },
                            showDivider = false
                        )

                        val onQueryChanged = remember(onAction) {
                            { query: String? -> onAction(MaterialEvent.SearchEvent.OnChanged(query)) }
                        }
                        val onSearchQuery = remember(onAction) {
                            { onAction(MaterialEvent.SearchEvent.Search) }
                        }

                        Box(
                            Modifier
                                .padding(start = 10.dp, end = 10.dp, bottom = 10.dp)
                                .wrapContentHeight()
                                .heightIn(min = 42.dp)
                                .border(
                                    border = BorderStroke(
                                        1.dp,
                                        colorResource(id = CommonResources.color.se_common_search_layout_stroke)
                                    )
                                )
                        ) {
                            SearchBarLayout(
                                style = style.searchBarStyle,
                                onQueryChange = onQueryChanged,
                                onSearchQuery = onSearchQuery,
                                hint = CommonResources.string.se_input_material_search_query_placeholder
                            )
                        }

                        Divider(color = style.dividerBetweenSearchBarAndTabsColor)

                        // indexOf gives the current material's position, for example 1 when
                        // materials are [A, B, C] and currentMaterial is B, or -1 if
                        // currentMaterial is not in the list.
                        val selectedMaterialIndex = viewModel.materials.indexOf(state.currentMaterial)
                        val onTabSelected = remember(onAction) {
                            { index: Int -> onAction(MaterialEvent.SelectTab(index)) }
                        }
                        // A new list is built on every recomposition, but List equality compares
                        // contents, so the remember below keeps its holder until a display name
                        // actually changes.
                        val materialNames = viewModel.materials.map { it.displayName }
                        // Wrapped so the tab layout sees a stable list across recompositions
                        val stableMaterialNames = remember(materialNames) { ValueHolder(materialNames) }
                        MaterialBrowserTabLayout(
                            selectedMaterialIndex,
                            Modifier
                                .fillMaxWidth()
                                .height(50.dp),
                            stableMaterialNames,
                            onTabSelected
                        )

                        // Receives both the view model and the collected state, so the content
                        // area reads from the view model directly as well as from the state passed
                        // in.
                        MaterialBrowserContentLayout(
                            widthWindowSizeClass = wsc,
                            viewModel = viewModel,
                            viewState = state,
                            onAction = onAction,
                        )
                    }

                    // Drawn after the Column in the same box, so the banner is stacked on top of
                    // the search content rather than laid out below it.
                    if (state.showCopyrightBanner) {
                        // Closing the banner and opening the terms both go through onAction; the
                        // terms page opens only when the view model emits OpenCopyrightTerms.
                        val onOpenCopyrightTerms = remember {
                            { url: String -> onAction(MaterialEvent.DialogEvent.OpenCopyrightTerms(url)) }
                        }
                        val onCloseCopyrightBanner = remember {
                            { onAction(MaterialEvent.DialogEvent.Close) }
                        }
                        MaterialBrowserCopyrightBanner(
                            onOpenCopyrightTerms = onOpenCopyrightTerms,
                            onCloseCopyrightBanner = onCloseCopyrightBanner
                        )
                    }
                    // Dismissal dispatches HideDialog instead of hiding locally, so the dialog's
                    // visibility always follows state.showLoadingDialog.
                    val onHideDialog = remember(onAction) { { onAction(MaterialEvent.HideDialog) } }
                    // Also drawn over the content; it stays visible until the view model clears
                    // showLoadingDialog, even after the user asks to dismiss it.
                    if (state.showLoadingDialog) {
                        LoadingDialog(
                            style = style.loadingStyle,
                            onDismissRequest = onHideDialog,
                        )
                    }
                }
            }
        }
        // Called after setContent; each onCreate, including after recreation, starts one collector
        // for its own lifecycleScope.
        observeChanges()
    }

    override fun onResume() {
        super.onResume()
        logScreenView(LOG_SOURCE)
    }
}
