/*
 * Hosts an editor that shows a webtoon's images in one RecyclerView and returns the edited
 * WebtoonComponent to the caller as an activity result. The view model owns the items, the layout
 * choice and the container ratio. The activity collects them to submit the list, swap between a
 * horizontal (snapping) and a vertical layout manager, and pad the list. Images come from a
 * gallery picker whose contract is read from the editor's custom specs, and an adapter data
 * observer scrolls to newly inserted images. Every way out goes through finish(), which notifies
 * the view model first.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import orientation.OrientationActivity
import editor.clickcode.ClickCodes
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.compose.model.DefaultStyle
import com.navercorp.android.fennonia.commons.compose.model.SEScreenAppCompatTheme
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.WebtoonRules
import com.navercorp.android.fennonia.editor.utils.CustomSpecRuleKt.isCustomSpecEnabled
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.editor.customspec.rules.SEWebtoonRules
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import com.navercorp.fennonia.core.exceptions.SEInitializationException
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerResultContract
import com.navercorp.fennonia.gallerypicker.ui.launchWithStoragePermission
import com.navercorp.fennonia.logging.nlog.logScreenView
import editor.binding.WebtoonActivityBinding
import gallerypicker.GifExcludingContract
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WebtoonEditorActivity : OrientationActivity() {
    /**
     * setContentView runs on the first access to binding, which happens in initViews when
     * binding.viewModel is assigned.
     */
    internal val binding: WebtoonActivityBinding by lazy {
        DataBindingUtil.setContentView(
            this,
            R.layout.se_webtoon_activity,
        )
    }

    internal val param: WebtoonEditorContract.Param by lazy {
        WebtoonEditorContract.Param.fromIntent(intent)
    }

    internal val adapter: WebtoonItemAdapter by lazy {
        WebtoonItemAdapter(viewModel)
    }

    internal val editorKey: EditorKey
        get() = param.editorKey

    private val customSpecs: SEEditorCustomSpecs by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey)
    }

    private val webtoonRules: WebtoonRules by lazy {
        // A null webtoonRules throws here. The layout managers read this, so the activity fails
        // on first layout manager access.
        customSpecs.webtoonRules
            ?: throw SEComponentConfigurationException("webtoon")
    }

    /**
     * Read in onCreate to register the launcher, so a missing webtoonHelper throws while the
     * activity is being created, not when the user taps add.
     */
    private val galleryResultContract: GifExcludingContract by lazy {
        customSpecs.webtoonRules?.webtoonHelper
            ?: throw IllegalArgumentException(
                SEInitializationException(
                    "WebtoonComponent is not properly configured. Please add SEWebtoonGalleryPickerResultContract",
                ).toString(),
            )
    }

    /**
     * Set by applyLayout when the layout manager is swapped; the items collector shows the list
     * again and resets it.
     */
    internal var layoutChanged: Boolean = false

    /**
     * The initializer runs only when no ViewModel exists yet. A retained instance keeps the param
     * and saved-state store it was built with.
     */
    internal val viewModel: WebtoonEditorViewModel by viewModels {
        viewModelFactory {
            initializer {
                WebtoonViewModelFactory(this@WebtoonEditorActivity).invoke(this)
            }
        }
    }

    /**
     * reverseLayout follows the rules' direction, so with RTL the first image sits at the right
     * edge. This is only evaluated when the horizontal layout is first applied.
     */
    private val horizontalLayoutManager: LinearLayoutManager by lazy {
        val isRTL = webtoonRules.direction == SEWebtoonRules.Direction.RTL
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, isRTL).apply {
            isItemPrefetchEnabled = false
        }
    }

    private val verticalLayoutManager: LinearLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false).apply {
            isItemPrefetchEnabled = false
        }
    }

    private val linearSnapHelper: LinearSnapHelper by lazy {
        LinearSnapHelper()
    }

    private val decoration: SEWebtoonItemDecoration by lazy {
        SEWebtoonItemDecoration(viewModel, binding.webtoonList)
    }

    private val dndHelper: SEWebtoonDNDHelper by lazy {
        SEWebtoonDNDHelper(
            activity = this,
            viewModel = viewModel,
            recyclerView = binding.webtoonList,
            container = binding.draggingContainer,
        )
    }

    private lateinit var addImageLauncher: ActivityResultLauncher<GalleryPickerResultContract.Param>

    /**
     * The launcher is registered here, before the activity is started, as
     * registerForActivityResult requires.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        addImageLauncher =
            registerForActivityResult(galleryResultContract, ::handleAddImageResult)

        // A fresh start may restore the component's saved image position on the first insert. A
        // recreated activity skips the scroll for its first insert and does not restore the
        // position.
        if (savedInstanceState == null) {
            pendingScroll = true
            skipScroll = false
        } else {
            pendingScroll = false
            skipScroll = true
        }

        initViews()

        observeEvents()
        observeItems()
    }

    override fun onResume() {
        super.onResume()

        logScreenView(CLICK_LOG_CATEGORY)

        // Each resume rebinds images whose path could not be loaded yet.
        refreshImageItems()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Runs after super, so the view model saves its state as the activity saves its own.
        viewModel.onSaveState()
    }

    /**
     * Every exit, including closeWithoutResult and finishWithResult, passes through here, so
     * viewModel.onFinish runs before the activity closes.
     */
    override fun finish() {
        viewModel.onFinish()

        super.finish()
    }

    private fun initViews() {
        // The back press is treated like the close button and returns RESULT_CANCELED.
        onBackPressedDispatcher.addCallback {
            closeWithoutResult()
        }

        binding.viewModel = viewModel
        binding.lifecycleOwner = this
       
        dndHelper.attach()

        binding.webtoonList.addItemDecoration(decoration)
        binding.webtoonList.adapter = adapter
        (binding.webtoonList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        setWebtoonListPadding()

        // The most visible item's position is passed to viewModel::updatePage while the list
        // scrolls.
        MostVisibleItemListener(
            viewModel::updatePage,
        ).attachToRecyclerView(binding.webtoonList)

        // 이미지 추가 result 처리 리스너
        registerDataObserver()

        binding.gnb.setContent {
            SEScreenAppCompatTheme(param.editorKey.config, DefaultStyle.Default) {
                SEWebtoonEditorGnb(
                    onClickCloseButton = ::closeWithoutResult,
                    onClickAddImage = ::launchAddImage,
                    onClickInsertButton = viewModel::onApplyClick,
                )
            }
        }
    }

    internal fun closeWithoutResult() {
        // The result is set before finish() so that it is delivered to the caller.
        setResult(RESULT_CANCELED)
        finish()

        ClickCodes.sendClickLog("rlw.close")
    }

    internal fun finishWithResult(
        isNewComponent: Boolean,
        component: WebtoonComponent,
    ) {
        // Packs the component and whether it is new into the intent returned with RESULT_OK.
        val result = WebtoonEditorContract.Result(isNewComponent, component)

        setResult(RESULT_OK, WebtoonEditorContract.Result.toIntent(result))
        finish()

        ClickCodes.sendClickLog("rlw.done")
    }

    internal fun setContentVisible(visible: Boolean) {
        // INVISIBLE keeps the list measured and laid out while the loading group covers it, and
        // GONE removes the loading group once the content is shown.
        binding.webtoonList.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.loadingGroup.visibility = if (visible) View.GONE else View.VISIBLE
    }

    private fun handleAddImageResult(result: GalleryPickerResultContract.Result?) {
        when (result) {
            is GalleryPickerResultContract.Result.Storage -> {
                // Only storage results with a non-null media list add images. Any other result,
                // including null, is ignored.
                result.medias?.let { viewModel.addImages(it) }
            }

            else -> {}
        }
    }

    internal fun applyLayout(newLayout: SEWebtoonLayout) {
        when (newLayout) {
            SEWebtoonLayout.Horizontal -> {
                // Reapplying the current layout returns early, so the list is not hidden and
                // nothing is logged.
                if (binding.webtoonList.layoutManager == horizontalLayoutManager) return
                binding.webtoonList.layoutManager = horizontalLayoutManager

                // Snapping is only used in the horizontal layout. The vertical branch detaches it
                // by passing null.
                linearSnapHelper.attachToRecyclerView(binding.webtoonList)

                ClickCodes.sendClickLog("rlw.landscape")
            }

            SEWebtoonLayout.Vertical -> {
                if (binding.webtoonList.layoutManager == verticalLayoutManager) return
                binding.webtoonList.layoutManager = verticalLayoutManager

                linearSnapHelper.attachToRecyclerView(null)

                ClickCodes.sendClickLog("rlw.portrait")
            }

            else -> {}
        }

        // The list stays hidden until the items for the new layout arrive, which then shows it and clears
        // layoutChanged.
        layoutChanged = true
        binding.webtoonList.visibility = View.INVISIBLE
        binding.loadingGroup.visibility = View.VISIBLE
    }

    private fun observeEvents() {
        lifecycleScope.launch {
            // The view model's actions (apply, close, add image, the error toasts) go to EventCollector.
            observeEvents(this@WebtoonEditorActivity)
            launch {
                viewModel.layout.collect {
                    applyLayout(it)
                }
            }

            // repeatOnLifecycle suspends until the activity is destroyed, so it stays last in this
            // coroutine. The two collectors above are launched first and run regardless of
            // STARTED; only the items collector is stopped and restarted with the lifecycle.
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.items.collect {
                    if (layoutChanged) {
                        setContentVisible(true)
                        layoutChanged = false
                    }
                }
            }
        }
    }

    private fun observeItems() {
        lifecycleScope.launch {
            // This coroutine is not tied to STARTED, so the adapter keeps receiving lists for as
            // long as lifecycleScope is active. collectLatest drops a pending submit when a newer
            // list arrives.
            viewModel.items.collectLatest {
                adapter.submitList(it)
            }
        }
    }

    /**
     * True only on a fresh start until the first image insert is scrolled, allowing one restore of
     * the component's saved position.
     */
    private var pendingScroll: Boolean = true
    /**
     * True only after a restore and consumed by the next insert, whatever kind of item it is.
     */
    private var skipScroll: Boolean = false

    private fun registerDataObserver() {
        adapter.registerAdapterDataObserver(
            object : RecyclerView.AdapterDataObserver() {
                override fun onItemRangeInserted(
                    positionStart: Int,
                    itemCount: Int,
                ) {
                    // the first insertion after a restored state does not scroll
                    if (skipScroll) {
                        skipScroll = false
                        return
                    }

                    // Checks the last inserted position. For example, positionStart 3 and
                    // itemCount 2 give 4, and the insert is ignored if 4 is outside the current
                    // list.
                    if (positionStart + itemCount - 1 !in adapter.currentList.indices) {
                        return
                    }

                    val insertedItem = adapter.currentList[positionStart + itemCount - 1]
                    if (insertedItem !is SEWebtoonImage) return

                    val imageIndex = positionStart + itemCount - 1
                    // A null or negative saved position becomes -1. Because the check below
                    // requires a value above 0, position 0 also falls back to the inserted image.
                    val currentImagePosition =
                        param.webtoonComponent?._currentImagePosition.takeIf { (it ?: -1) > -1 }
                            ?: -1

                    // 최초 진입 여부 확인
                    val targetPosition =
                        if (pendingScroll &&
                            currentImagePosition > 0 &&
                            binding.webtoonList.layoutManager == horizontalLayoutManager
                        ) {
                            currentImagePosition
                        } else {
                            imageIndex
                        }
                    binding.webtoonList.scrollToPosition(targetPosition)

                    pendingScroll = false

                    lifecycleScope.launch {
                        // scroll again once the inserted item has been laid out
                        delay(100L)
                        binding.webtoonList.scrollToPosition(targetPosition)
                    }
                }

                override fun onItemRangeRemoved(
                    positionStart: Int,
                    itemCount: Int,
                ) {
                    // Last removed position. Example: positionStart 2, itemCount 1 and a current
                    // lastIndex of 2 scroll to 1. A result of index 0 stays at 0.
                    val imageIndex = positionStart + itemCount - 1

                    if (imageIndex == adapter.currentList.lastIndex) {
                        binding.webtoonList.scrollToPosition(
                            (imageIndex - 1).coerceAtLeast(0),
                        )
                    }
                }
            },
        )
    }

    private fun setWebtoonListPadding() {
        lifecycleScope.launch {
            // The padding is recomputed on each new ratio, and collectLatest drops the work for an
            // older ratio that has not run yet.
            viewModel.containerRatio.collectLatest { containerRatio ->
                binding.webtoonList.post {
                    val list = binding.webtoonList
                    // Runs inside post so that width and height are measured. For example, height
                    // 2000, width 1000 and ratio "2:3" (height/width 1.5) give (2000 - 1500) / 3 = 166
                    // for both top and bottom. A null ratio counts as 1.0.
                    val padding =
                        (list.height - (list.width * (containerRatio?.split(":")?.let { it.last().toDouble() / it.first().toDouble() } ?: 1.0))).toInt() / 3

                    list.setPadding(0, padding, 0, padding)
                }
            }
        }
    }

    internal fun launchAddImage() {
        // The local param shadows the activity's param, hence this.param below. The count passed
        // is the caller's image count plus the images already in the list. For example, 3 existing
        // and 5 listed give 8, checked against maxImageCount.
        val param = galleryResultContract.createParam(
            editorKey.config,
            this.param.currentImageCount + viewModel.items.value
                .count { it is SEWebtoonImage },
            this.param.maxImageCount
        )
        // The storage permission request and the readMedia choice are left to the helper.
        // readMedia follows the editor's custom-spec flag.
        addImageLauncher.launchWithStoragePermission(
            context = this,
            input = param,
            readMedia = isCustomSpecEnabled(editorKey),
        )

        ClickCodes.sendClickLog("rlwt.add")
    }

    /**
     * On every resume, images whose path is not loadable yet are rebound.
     */
    private fun refreshImageItems() {
        adapter.currentList.forEachIndexed { index, item ->
            if (item is SEWebtoonImage && !WebtoonImageViewHolder.isLoadablePath(item.imageData.imagePath)) {
                adapter.notifyItemChanged(index)
            }
        }
    }

    /**
     * The category is logged as a screen view on each resume.
     */
    companion object {
        const val CLICK_LOG_CATEGORY = "cartoon"
    }
}
