/*
 * Shows an image with tag pins over it and a grid of tags beneath it, and returns the edited tags
 * to the caller. The launch param read from the intent builds the ViewModel. Image loading starts
 * only after a guide view is laid out. Once the load ends, whether it succeeds or fails, and the
 * image view lays out again, the tag list from the ViewModel drives both the grid adapter and the
 * pin layout. ViewModel events open the search or modify fragments, dialogs and toasts, or finish
 * the screen.
 */
package com.navercorp.android.fennonia.editor.imagetag

import android.app.AlertDialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import editor.clickcode.ClickCodes
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.navercorp.android.fennonia.commons.R as CommonR
import com.navercorp.android.fennonia.commons.compose.model.LocalGnbStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.commons.compose.view.GnbButton
import com.navercorp.android.fennonia.commons.compose.view.GnbLayout
import com.navercorp.android.fennonia.commons.image.LimitedViewSizeResolver
import com.navercorp.android.fennonia.commons.image.LocalFileMapper
import com.navercorp.android.fennonia.commons.image.buildCacheKey
import com.navercorp.android.fennonia.commons.image.getImageLoader
import com.navercorp.android.fennonia.commons.ui.ToastUtils
import com.navercorp.android.fennonia.editor.R as EditorR
import com.navercorp.android.fennonia.editor.imagetag.modify.ModifyImageTagFragment
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchFragment
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel
import com.navercorp.fennonia.logging.nlog.logScreenView
import compat.getParcelableExtraCompat
import editor.binding.ImageTagBinding
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import orientation.OrientationActivity

class ImageTagActivity : OrientationActivity() {

    private lateinit var binding: ImageTagBinding

    /**
     * The factory reads the lazy param, so the first access to this ViewModel throws
     * IllegalArgumentException when the intent lacks the extra.
     */
    private val viewModel by viewModels<ImageTagViewModel> {
        viewModelFactory {
            initializer {
                val spec = param
                ImageTagViewModel(spec)
            }
        }
    }

    /**
     * Its factory reads viewModel.imageTagSpec, so creating this one also creates the main
     * ViewModel first.
     */
    val searchViewModel by viewModels<ImageTagSearchViewModel> {
        ImageTagSearchViewModel.factory(viewModel.imageTagSpec)
    }

    /**
     * Created on first use in setupRecyclerView, and shares the main ViewModel with this activity.
     */
    private val imageTagAdapter by lazy {
        ImageTagAdapter(viewModel)
    }

    /**
     * Read from resources on every access, so it follows whatever value the current configuration
     * supplies.
     */
    private val spanCount: Int
        get() = resources.getInteger(EditorR.integer.image_tag_span_count)

    private val param by lazy {
        intent.getParcelableExtraCompat("extra_param_image_tags", ImageTagResultContract.Param::class.java)
            ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Valid only after setupRecyclerView has installed an ImageTagLayoutManager; before that the
     * cast fails.
     */
    private val imageTagLayoutManager: ImageTagLayoutManager
        get() {
            return binding.imageTagList.layoutManager as ImageTagLayoutManager
        }

    /**
     * When the activity receives a configuration change instead of being recreated, the grid's
     * column count is refreshed from resources by hand.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        imageTagLayoutManager.spanCount = spanCount
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Touching the delegate here creates the ViewModel, and reads the intent param, before
        // super.onCreate, which is where restored fragments are recreated.
        val viewModel = viewModel
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, EditorR.layout.se_image_tag_activity)
        with (binding) {
            binding.viewModel = viewModel
            binding.lifecycleOwner = this@ImageTagActivity
            // Applies the bindings at once, so the views reflect the ViewModel before initViews
            // adjusts them.
            binding.executePendingBindings()
        }

        // initViews starts the image load. Tags are collected only after that load and a later
        // layout, by which time setupRecyclerView has already attached the adapter.
        initViews()
        setupRecyclerView()
        observeViewModel()
    }

    override fun onResume() {
        super.onResume()
        logScreenView(screenLogName)
    }

    private fun onCancelClicked() {
        ClickCodes.sendClickLog("rlt.close")
        // Does not finish the screen itself; any closing comes back as a ViewModel event handled
        // in observeViewModel.
        viewModel.maybeCancelImageTagEdit()
    }

    private fun onDoneClicked() {
        ClickCodes.sendClickLog("rlt.done")
        // Unlike cancel, done skips the ViewModel and returns the current tags with RESULT_OK
        // directly.
        finishWithResult(true)
    }

    private fun onImageLoadCompleted() {
        // Waits for the image view's next layout after the drawable is set, so pins are first
        // drawn against the image's laid-out size.
        binding.image.addOnLayoutChangeListener(object :
            View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                // Removing the listener first makes the collection start only once per load.
                view.removeOnLayoutChangeListener(this)
                lifecycleScope.launch {
                    // Collects only while STARTED. collectLatest lets a newer tag list replace an
                    // update still in progress.
                    viewModel.imageTags.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                        .collectLatest(::updateImageTags)
                }
            }
        })
    }

    private fun updateImageTags(imageTags: List<ImageTag>?) {
        // A null list is treated as empty for both the grid and the pins, so the two always show
        // the same tags.
        imageTagAdapter.submitList(imageTags ?: emptyList())
        binding.imageTagPinLayout.setImageTagPins(imageTags ?: emptyList())
    }

    private fun finishWithResult(isOk: Boolean) {
        lifecycleScope.launch {
            val resultIntent: Intent
            if (isOk) {
                // Uses the tag list value at the moment the coroutine runs, together with the
                // editor key from the ViewModel.
                resultIntent = ImageTagResultContract.makeResult(
                    editorKey = viewModel.editorKey,
                    imageTags = viewModel.imageTags.value
                )
                setResult(RESULT_OK, resultIntent)
            } else {
                setResult(RESULT_CANCELED)
            }
            finish()
        }
    }

    private fun showAlert(data: ConfirmExecuteData) {
        // OK calls execute(true) and No calls execute(false). Dismissing the dialog another way
        // calls neither.
        AlertDialog.Builder(this).apply {
            setMessage(data.messageId)
            setPositiveButton(CommonR.string.se_alert_btn_ok) { _, _ ->
                data.execute.invoke(true)
            }
            setNegativeButton(CommonR.string.se_alert_btn_no) { _, _ ->
                data.execute.invoke(false)
            }
        }.create().show()
    }

    private fun showToast(@StringRes message: Int) {
        ToastUtils.showResourceWithStyle(this, message)
    }

    /**
     * Replaces whatever is in the fragment container and adds the step to the back stack, so Back
     * returns to the tag screen.
     */
    private fun openModifyFragment(data: StartModifyData) {
        supportFragmentManager.beginTransaction()
            .replace(EditorR.id.fragment, ModifyImageTagFragment.newInstance(data))
            .addToBackStack(null)
            .commit()
    }

    private fun openSearchFragment(data: PercentPoint) {
        // Clears earlier search state before a new search opens at the tapped point's percentage
        // position.
        searchViewModel.clearSearch()
        supportFragmentManager.beginTransaction()
            .replace(EditorR.id.fragment, ImageTagSearchFragment.newInstance(data.percentX, data.percentY))
            .addToBackStack(null)
            .commit()
    }

    private fun loadTagImage() {
        val imageView = binding.image
        val sourceId = viewModel.sourceId
        // Local paths, as judged by LocalFileMapper, become File models; other sources are passed
        // through unchanged.
        val model = when {
            sourceId is String && LocalFileMapper.instance.isNotUrl(sourceId) -> File(sourceId)
            else -> sourceId
        }
        val request = ImageRequest.Builder(imageView.context)
            .data(model ?: 0)
            .target(imageView)
            .size(LimitedViewSizeResolver(maxSize = 4096, view = imageView))
            .apply {
                // For files, the memory cache key combines path and lastModified, so a file
                // rewritten at the same path gets a new key and is not served stale.
                when (model) {
                    is File -> memoryCacheKey(buildCacheKey(path = model.path, lastModified = model.lastModified()))
                }
            }
            .placeholder(CommonR.color.gray_f2)
            .size(binding.imageMaxHeightGuide.width, binding.imageMaxHeightGuide.height)
            .listener(object : ImageRequest.Listener {
                override fun onStart(request: ImageRequest) {

                }

                override fun onCancel(request: ImageRequest) {

                }

                // Errors also end the wait, so the tag grid and pins still appear when the image
                // fails to load.
                override fun onError(request: ImageRequest, result: ErrorResult) {
                    onImageLoadCompleted()
                }

                override fun onSuccess(request: ImageRequest, result: SuccessResult) {
                    onImageLoadCompleted()
                }

            }).build()

        imageView.context.getImageLoader().enqueue(request)
    }

    private fun initViews() {
        with(binding.image) {
            val params = layoutParams as ConstraintLayout.LayoutParams
            // "W," makes ConstraintLayout derive the width from the height. For a 1200x800 image
            // the ratio is "W,1200:800", so the width becomes 1.5 times the height.
            params.dimensionRatio = "W,${viewModel.imageSize.width}:${viewModel.imageSize.height}"
            layoutParams = params
        }

        with(binding.imageMaxHeightGuide) {
            // If the guide already has a valid layout, its size can be used now. Otherwise the
            // load waits for one layout pass, and the listener removes itself so the image loads
            // once.
            if (isLaidOut && !isLayoutRequested) {
                loadTagImage()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int
                    ) {
                        v.removeOnLayoutChangeListener(this)
                        loadTagImage()
                    }
                })
            }
        }

        with(binding.gnb) {
            setContent {
                // The compose top bar is themed by the editor config and has no title, only the
                // cancel and done buttons.
                SEScreenAppCompatTheme(configKey = param.editorKey.config) {
                    GnbLayout(
                        style = LocalGnbStyle.current,
                        title = {
                            // no title
                        },
                        cancelButton = {
                            GnbButton(
                                text = CommonR.string.se_common_cancel,
                                onClick = ::onCancelClicked
                            )
                        },
                        doneButton = {
                            GnbButton(
                                text = CommonR.string.se_btn_gnb_complete,
                                onClick = ::onDoneClicked
                            )
                        }
                    )
                }
            }
        }
    }

    private fun setupRecyclerView() {
        with(binding.imageTagList) {
            layoutManager = ImageTagLayoutManager(this@ImageTagActivity, spanCount, 1)
            addItemDecoration(ImageTagListDecoration(context = this@ImageTagActivity, spanCount = spanCount))
            (itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
            val adapter = imageTagAdapter
            adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeChanged(positionStart: Int, itemCount: Int) {
                    // indexOfFirst returns -1 when nothing is selected, which can never fall in
                    // the changed range because positionStart is at least 0.
                    val checkIndex = adapter.currentList.indexOfFirst { (it.isSelected) }
                    // Scrolls only when the selected item is one of the changed rows. For example,
                    // changes at 3..4 with item 4 selected scroll to 4.
                    if (checkIndex in positionStart..< positionStart + itemCount) {
                        smoothScrollToPosition(checkIndex)
                    }
                }

                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // A single insert scrolls to the new tag. A bulk insert, such as the first
                    // list submission, does not scroll.
                    if (itemCount == 1) {
                        smoothScrollToPosition(positionStart)
                    }
                }
            })
            // The adapter is set after the observer is registered, so the observer sees the very
            // first submission too.
            this@with.adapter = adapter
        }
    }

    private fun observeViewModel() {
        lifecycleScope.launch {
            // Events are handled only while STARTED, so fragment transactions and dialogs are not
            // run while stopped. Plain collect handles every event in order.
            viewModel.eventFlow.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { event ->
                when (event) {
                    is ImageTagEvent.StartSearch -> openSearchFragment(event.data)
                    is ImageTagEvent.StartModify -> openModifyFragment(event.data)
                    is ImageTagEvent.ConfirmExecute -> showAlert(event.data)
                    is ImageTagEvent.ShowToast -> showToast(event.message)
                    is ImageTagEvent.FinishWithResult -> finishWithResult(event.isOk)
                }
            }
        }
    }

    companion object {
        /**
         * Logged as the screen view on every onResume, not only on first creation.
         */
        const val screenLogName = "image_tag_main"
    }
}
