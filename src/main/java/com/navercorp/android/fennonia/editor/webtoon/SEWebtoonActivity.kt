/*
 * Hosts an editable list of webtoon items whose state and events all come from SEWebtoonViewModel,
 * and returns the edited WebtoonComponent to its caller. initViews wires the list, its decoration,
 * the touch helper, the page finder and the top-bar buttons. observeEvents and observeItems then
 * collect the view model's flows while the activity is at least STARTED, pushing them into layout
 * switches, guide position, apply state and list contents. Images picked in the gallery come back
 * through onActivityResult into viewModel.addImages, and apply or cancel set the result and
 * finish.
 */
package com.navercorp.android.fennonia.editor.webtoon

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.SnapHelper
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.util.addRepeatingJob
import com.navercorp.android.fennonia.document.component.WebtoonComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.SEEditorCustomSpecs
import com.navercorp.android.fennonia.editor.customspec.rules.SEWebtoonRules
import com.navercorp.android.fennonia.editor.databinding.SeWebtoonActivityBinding
import com.navercorp.fennonia.gallerypicker.ui.result.GalleryPickerResult
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SEWebtoonActivity : AppCompatActivity() {
    /**
     * The first access inflates the layout and makes it the content view, which happens in
     * initViews during onCreate.
     */
    internal val binding by lazy {
        DataBindingUtil.setContentView<SeWebtoonActivityBinding>(
            this,
            R.layout.se_webtoon_activity
        )
    }

    /**
     * Parsed once from the launching intent; editorKey and the view model factory both read it, so
     * the intent is read when either is first needed.
     */
    private val input by lazy {
        SEWebtoonContract.Input.fromIntent(intent)
    }

    private val editorKey: EditorKey
        get() = input.editorKey

    internal val adapter by lazy {
        SEWebtoonAdapter(viewModel)
    }
    private val customSpecs: SEEditorCustomSpecs by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey)
    }
    /**
     * The factory receives the parsed input, so the view model is built from the launching intent.
     */
    internal val viewModel by viewModels<SEWebtoonViewModel> {
        SEWebtoonViewModelFactory(input)
    }

    /**
     * Reversed only when webtoonRules exists and its direction is RTL; a null webtoonRules
     * compares unequal and gives left-to-right order.
     */
    private val horizontalLayoutManager by lazy {
        val isReverse = customSpecs.webtoonRules?.direction == SEWebtoonRules.Direction.RTL
        LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, isReverse)
    }

    private val verticalLayoutManager by lazy {
        LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * One snap helper is shared: maybeChangeLayout attaches it for the horizontal layout and
     * detaches it for the vertical one.
     */
    private val pageSnapHelper: SnapHelper by lazy {
        PagerSnapHelper()
    }

    private val decoration: SEWebtoonItemDecoration by lazy {
        SEWebtoonItemDecoration(viewModel, binding.webtoonList)
    }

    private val listTouchHelper: SEWebtoonDNDHelper by lazy {
        SEWebtoonDNDHelper(this, viewModel, binding.webtoonList, binding.draggingContainer)
    }

    private fun initViews() {
        binding.viewModel = viewModel
        // Setting the lifecycle owner lets the layout's data-binding expressions observe the view
        // model.
        binding.lifecycleOwner = this
        listTouchHelper.attach()
        binding.webtoonList.addItemDecoration(decoration)

        // Change animations are turned off below, so items that only changed are rebound in place
        // without a cross-fade.
        binding.webtoonList.adapter = adapter
        (binding.webtoonList.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false

        setWebtoonListPadding()

        SEWebtoonPageFinder(lifecycleScope, pageChangeListener(viewModel))
            .attachToRecyclerView(binding.webtoonList)

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // A batch at the start resolves to its first item, otherwise to its last:
                // inserting 3 items at 0 gives 0, and 3 items at 4 gives 6.
                val lastInsertedIndex = if (positionStart == 0) positionStart else positionStart + itemCount - 1
                val insertedItem = adapter.currentList.getOrNull(lastInsertedIndex)
                // Only a newly inserted image moves the list; other item types are left where they
                // are.
                if (insertedItem !is SEWebtoonImage) {
                    return
                }
                // Index 0 jumps directly, and any later index scrolls smoothly.
                if (lastInsertedIndex == 0) {
                    binding.webtoonList.scrollToPosition(lastInsertedIndex)
                } else {
                    binding.webtoonList.smoothScrollToPosition(lastInsertedIndex)
                }

                // Runs in lifecycleScope, so it is cancelled if the activity is destroyed.
                lifecycleScope.launch {
                    scrollToInsertedImage(this@SEWebtoonActivity, lastInsertedIndex)
                }
            }
        })

        binding.gnb.cancelView.setOnClickListener {
            viewModel.onCloseClick()
        }
        binding.gnb.doneView.setOnClickListener {
            viewModel.onApplyClick()
        }
    }

    /**
     * Set to true each time maybeChangeLayout installs a different layout manager; this class
     * never resets it.
     */
    internal var pendingLayoutChange = false
    /**
     * Returns early when the requested manager is already installed, so re-emitting the same
     * layout neither hides the list nor sets the flag.
     */
    private fun maybeChangeLayout(newLayout: SEWebtoonLayout) {
        when (newLayout) {
            SEWebtoonLayout.Horizontal -> {
                if (binding.webtoonList.layoutManager == horizontalLayoutManager) {
                    return
                }
                binding.webtoonList.layoutManager = horizontalLayoutManager
                pageSnapHelper.attachToRecyclerView(binding.webtoonList)
            }

            SEWebtoonLayout.Vertical -> {
                if (binding.webtoonList.layoutManager == verticalLayoutManager) {
                    return
                }
                binding.webtoonList.layoutManager = verticalLayoutManager
                pageSnapHelper.attachToRecyclerView(null)
            }

            else -> {}
        }

        pendingLayoutChange = true
        // INVISIBLE keeps the list measured and laid out while the loading group covers it.
        binding.webtoonList.visibility = View.INVISIBLE
        binding.loadingGroup.visibility = View.VISIBLE
    }

    private fun observeEvents() {
        // Each job restarts whenever the activity reaches STARTED and stops below it. Events use
        // collect so none is skipped, while the state flows use collectLatest so a newer value
        // cancels work still running for an older one.
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.eventsFlow.collect {
                handleEvent(this@SEWebtoonActivity, it)
            }
        }
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.layout.collectLatest {
                maybeChangeLayout(it)
            }
        }
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.guidePosition.collectLatest {
                updateGuidePosition(this@SEWebtoonActivity, it)
            }
        }
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.applyEnabled.collectLatest {
                updateApplyEnabled(this@SEWebtoonActivity, it)
            }
        }
    }

    private fun observeItems() {
        addRepeatingJob(Lifecycle.State.STARTED) {
            viewModel.webtoonItems.collectLatest {
                updateWebtoonItems(this@SEWebtoonActivity, it)
            }
        }
    }

    private fun setWebtoonListPadding() {
        // A layout-change listener recomputes the padding after each layout pass rather than once.
        binding.webtoonList.addOnLayoutChangeListener(webtoonListPaddingListener())
    }

    internal fun startAddImage() {
        // The request code is matched again in onActivityResult.
        customSpecs.seGalleryPickerRules.onWebtoonAddImageEvent(
            this,
            ADD_IMAGE_REQUEST_CODE,
            0,
            200
        )
    }

    /**
     * The output intent carries whether the component is new, and finish follows so the caller
     * receives it.
     */
    internal fun apply(isNewComponent: Boolean, component: WebtoonComponent) {
        setResult(
            RESULT_OK,
            SEWebtoonContract.Output.toIntent(SEWebtoonContract.Output(isNewComponent, component))
        )
        finish()
    }

    internal fun cancel() {
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Shows the list and removes the loading group, or does the reverse.
     */
    internal fun changeListVisibility(visible: Boolean) {
        binding.webtoonList.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        binding.loadingGroup.visibility = if (visible) View.GONE else View.VISIBLE
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            ADD_IMAGE_REQUEST_CODE -> {
                // A cancelled pick, missing data or a result that is not
                // GalleryPickerResult.Storage ends here and leaves the items unchanged.
                if (resultCode != RESULT_OK) {
                    return
                }
                val selectedMedias =
                    (data?.getParcelableExtra<Parcelable>("com.navercorp.fennonia.gallerypicker.ui.result") as? GalleryPickerResult.Storage)?.medias
                        ?: return
                viewModel.addImages(selectedMedias)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Views are wired before any collector starts, and the collectors only run once the
        // lifecycle reaches STARTED.
        initViews()

        observeEvents()
        observeItems()
    }

    companion object {
        /**
         * Identifies results from the image picker in onActivityResult.
         */
        private const val ADD_IMAGE_REQUEST_CODE = 292
    }
}
