/*
 * Hosts the GIF editor screen. It builds the view model from intent extras (rules, video path,
 * image paths) and a background colour. It then collects the model's event flow while the activity
 * is started and passes each event to EventCollector, which calls back into navigate or
 * showToastAndFinish. It also keeps one reusable error dialog, which is cleared on destroy.
 */
package com.navercorp.fennonia.gifeditor

import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.commons.extfunc.showToastRes
import com.navercorp.fennonia.gifeditor.config.SEGifEditorRules
import compat.getParcelableExtraCompat
import kotlinx.coroutines.launch
import orientation.OrientationActivity

class SEGifEditorActivity : OrientationActivity() {

    /**
     * The first access runs the factory, which triggers the lazy reads of rules, videoPath and
     * imagePaths; a missing rules extra makes requireNotNull throw at that point.
     */
    val viewModel by viewModels<SEGifEditorViewModel> {
        viewModelFactory {
            initializer {
                SEGifEditorViewModel(
                    rules,
                    videoPath,
                    imagePaths,
                    getColor(R.color.se_gif_frame_background_color)
                )
            }
        }
    }

    private var dialog: AlertDialog? = null

    private val navController: NavController by lazy {
        Navigation.findNavController(this, R.id.navHostFragment)
    }

    private val rules by lazy {
        requireNotNull(
            intent.getParcelableExtraCompat(
                "extra_param_gif_rules",
                SEGifEditorRules::class.java
            )
        )
    }

    /**
     * Null when the extra is absent; it is passed to the view model unchanged, and imagePaths may
     * be null the same way.
     */
    private val videoPath by lazy { intent.getStringExtra("extra_param_video_path") }

    private val imagePaths by lazy { intent.getStringArrayListExtra("extra_param_image_paths") }

    /**
     * flowWithLifecycle stops collecting below STARTED and restarts on return, so events are only
     * handled while the activity is at least started.
     */
    private fun observeEvents() = lifecycleScope.launch {
        viewModel.eventFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .collect(EventCollector(this@SEGifEditorActivity))
    }

    /**
     * navController 의 navigate 를 runCatching 으로 감싸 호출하는 간접 참조 함수입니다.
     */
    fun navigate(
        destinationId: NavDirections,
        options: NavOptions?,
    ) = runCatching {
        // runCatching turns navigation exceptions into a failed Result, and EventCollector
        // discards that Result.
        navController.navigate(destinationId, options)
    }

    fun showToastAndFinish(resId: Int) {
        showToastRes(resId)
        finish()
    }

    fun showErrorDialog(@StringRes resId: Int) {
        // An existing dialog is shown again as is, so a different resId on a later call does not
        // change its message.
        dialog?.apply {
            show()
        } ?: run {
            dialog = AlertDialog.Builder(this)
                .setMessage(resId)
                .setPositiveButton(CommonR.string.se_common_ok) { _, _ ->
                    dialog?.dismiss()
                    // Clearing the field before finishing lets a later call build a fresh dialog.
                    dialog = null
                    finish()
                }
                .setCancelable(false)
                .create()
                .apply {
                    show()
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.se_gif_activity_editor)
        observeEvents()
    }

    override fun onDestroy() {
        dialog?.dismiss()
        dialog = null
        super.onDestroy()
    }
}
