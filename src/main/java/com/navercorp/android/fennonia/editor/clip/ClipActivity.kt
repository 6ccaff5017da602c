/*
 * Shows a Compose screen for picking a clip, sends its user actions to ClipViewModel, and turns
 * the view model's events into the activity result. An EditorKey from the launching intent sets up
 * both the view model and the theme. A Cancel event finishes with RESULT_CANCELED. An Attach event
 * finishes with RESULT_OK and an intent that ClipResultContract builds from the clip.
 */
package com.navercorp.android.fennonia.editor.clip

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import ui.ClipEvent
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.editor.clip.view.ClipContent
import com.navercorp.android.fennonia.editor.clip.view.ClipTheme
import com.navercorp.android.fennonia.network.model.clip.Clip
import com.navercorp.fennonia.logging.nlog.logScreenView
import editor.clickcode.ClickCodes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import orientation.OrientationActivity

class ClipActivity : OrientationActivity() {
    private val editorKey by lazy {
        // requireNotNull throws if the intent has no "se_editor_key" extra. Because the value is
        // lazy, that happens on first read, from setContent or the view model factory.
        requireNotNull(IntentCompat.getParcelableExtra(intent, "se_editor_key", EditorKey::class.java))
    }
    /**
     * viewModels keeps one instance across configuration changes, so this factory runs only when
     * no stored instance exists.
     */
    private val viewModel: ClipViewModel by viewModels {
        viewModelFactory {
            initializer { ClipViewModel(editorKey) }
        }
    }

    private fun finishCancelled() {
        ClickCodes.sendClickLog("rle.close")
        setResult(RESULT_CANCELED)
        finish()
    }

    private fun finishAttached(clip: Clip) {
        ClickCodes.sendClickLog("rle.attach")
        setResult(RESULT_OK, ClipResultContract.resultIntent(clip))
        finish()
    }

    companion object {
        const val CLIP_NAME = "clip"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            ClipTheme(key = editorKey) {
                ClipContent(
                    model = viewModel,
                    onAction = { action ->
                        viewModel.onAction(action)
                    }
                )
            }
        }

        observeChanges()
    }

    private fun observeChanges() = lifecycleScope.launch {
        // Events are collected only while the activity is at least STARTED, and collection
        // restarts on each later start.
        repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.events.collectLatest { event ->
                    when (event) {
                        is ClipEvent.Cancel -> finishCancelled()
                        is ClipEvent.Attach -> finishAttached(event.clip)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so returning to the screen logs another view.
        logScreenView(CLIP_NAME)
    }
}
