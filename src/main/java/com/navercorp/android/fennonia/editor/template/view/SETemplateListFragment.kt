/*
 * Shows a paged list of templates in a RecyclerView and turns a tap on a template into a finished
 * activity result. The adapter sends TemplateEvent values into a buffered channel, and
 * onViewCreated collects them while the view is at least STARTED, passing each one to
 * onTemplateEvent. Selecting a template may go through a confirmation dialog when inComposing is
 * true, then reaches selectTemplate. selectTemplate fetches the template JSON, stores it through
 * DocumentRequestRepository, sets RESULT_OK and finishes SETemplateActivity. Adapter load states
 * drive the loading, empty and error views and record loadError, which onResume uses to retry.
 */
package com.navercorp.android.fennonia.editor.template.view

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import editor.clickcode.ClickCodes
import com.google.gson.JsonParser
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.R
import com.navercorp.android.fennonia.commons.dialog.LoadingDialogFragment
import com.navercorp.android.fennonia.commons.extfunc.showFragmentToastRes
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.android.fennonia.commons.ui.DimensionUtils
import com.navercorp.android.fennonia.commons.util.logPass
import com.navercorp.android.fennonia.editor.db.DocumentRequestRepository
import com.navercorp.android.fennonia.editor.db.SEDocumentRequest
import com.navercorp.android.fennonia.editor.template.SETemplateActivity
import com.navercorp.android.fennonia.editor.template.TemplateAnnotation
import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import com.navercorp.android.fennonia.editor.template.model.TemplateListViewModel
import com.navercorp.android.fennonia.editor.utils.NetworkUtils
import editor.binding.TemplateFragmentBinding
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import app.paging.MyTemplate
import app.paging.PartialTemplate
import app.paging.RecommendedTemplate
import app.paging.TemplateItem

/**
 * Subclasses supply the view model that pages items of type T and the layout manager; everything
 * else is shared here.
 */
abstract class SETemplateListFragment <T: TemplateItem>: Fragment() {
    companion object {
        const val progressDialogTag = "tag_se_progress_dialog"

        @JvmStatic
        fun newInstance(@TemplateAnnotation template: Int): SETemplateListFragment<*>{
            // Values 0, 1 and 2 map to the three subclasses; any other value throws a plain
            // Exception.
            return when (template) {
                0 -> SERecommendedTemplateListFragment()
                1 -> SEPartialTemplateListFragment()
                2 -> SEMyTemplateListFragment()
                else -> throw Exception()
            }
        }
    }
    /**
     * Non-null only between onCreateView and onDestroyView, so every view access uses ?. and does
     * nothing once the view is gone.
     */
    var binding: TemplateFragmentBinding? = null

    /**
     * Scoped to the host activity, so every list fragment in that activity reads the same param.
     */
    val templateViewModel: TemplateViewModel by activityViewModels()
    val inComposing by lazy {
        templateViewModel.param.inComposing
    }
    val editorKey: EditorKey by lazy {
        templateViewModel.param.editorKey
    }
    /**
     * Buffered, so the adapter can send events while no collector is active; receiveAsFlow hands
     * each event to a single collector exactly once.
     */
    val templateEvents = Channel<TemplateEvent>(Channel.BUFFERED)
    private val templateEventFlow = templateEvents.receiveAsFlow()

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    val templateRequestRepository: DocumentRequestRepository by lazy {
        DocumentRequestRepository(
            requireContext(),
            editorKey
        )
    }


    abstract val templateListViewModel: TemplateListViewModel<T>

    abstract val layoutManager: RecyclerView.LayoutManager

    /**
     * Looked up on each access from the current RecyclerView; null when the view or its adapter is
     * absent.
     */
    val templateAdapter: TemplateAdapter? get() = binding?.recycler?.adapter as? TemplateAdapter

    private val itemDecoration = TemplateSpacingDecoration()

    /**
     * 마지막으로 전달된 [LoadState.Error]를 기록합니다.
     */
    private var loadError: LoadState.Error? = null

    /**
     * Open so subclasses can handle more event types; the base class acts only on TemplateSelected
     * and logs the attach before checking the network, so offline taps are still logged.
     */
    open suspend fun onTemplateEvent(event: TemplateEvent) {
        when (event) {
            is TemplateEvent.TemplateSelected -> {
                logAttachEvent(event.template)
                if (!NetworkUtils.INSTANCE.isNetworkConnected(this.requireContext())) {
                    this.showFragmentToastRes(R.string.se_popup_message_error_network)
                } else {
                    if (inComposing) {
                        showAttachConfirmDialog(event)
                    } else {
                        selectTemplate(event.template)
                    }
                }
            }
            else -> logPass()
        }
    }

    /**
     * The two buttons send type-specific click logs only for RecommendedTemplate and MyTemplate;
     * "no" just dismisses, and "yes" goes on to selectTemplate.
     */
    fun showAttachConfirmDialog(event: TemplateEvent.TemplateSelected) {
        AlertDialog.Builder(requireContext())
                .setMessage(R.string.se_popup_message_template_attach_confirm)
                .setNegativeButton(R.string.se_alert_btn_no) { di: DialogInterface, i: Int ->
                    when(event.template) {
                        is RecommendedTemplate -> ClickCodes.sendClickLog("rltp*e.attachno")
                        is MyTemplate -> ClickCodes.sendClickLog("rltp*m.attachno")
                        else -> logPass()
                    }
                    di.dismiss()
                }
                .setPositiveButton(R.string.se_alert_btn_ok) { di: DialogInterface, i: Int ->
                    when(event.template) {
                        is RecommendedTemplate -> ClickCodes.sendClickLog("rltp*e.attachyes")
                        is MyTemplate -> ClickCodes.sendClickLog("rltp*m.attachyes")
                        else -> logPass()
                    }
                    selectTemplate(event.template)
                }
                .show()
    }

    fun selectTemplate(template: TemplateItem) {
        // Runs in the view lifecycle scope, so destroying the view cancels the fetch;
        // invokeOnCompletion dismisses the progress dialog after success, error or cancellation
        // alike.
        viewLifecycleOwner.lifecycleScope.launch {
            showProgressDialog()
            // The dialog is shown before this check, so when the host is not SETemplateActivity
            // the coroutine ends at once and the completion handler dismisses it again.
            val templateActivity = activity as? SETemplateActivity ?: return@launch
            try {
                // Unchecked cast; it relies on this fragment's adapter only emitting items of this
                // subclass's T.
                val templateJson = templateListViewModel.fetchTemplateJson(template as T)
                // The document is stored before setResult and finish, so it is already saved when
                // the caller gets RESULT_OK; JSON that is not an object fails here and ends in the
                // server-error toast.
                templateRequestRepository.setResult(JsonParser.parseString(templateJson).asJsonObject, SEDocumentRequest.Target.TEMPLATE)

                templateActivity.setResult(Activity.RESULT_OK, TemplateResultContract.createResultIntent(template))
                templateActivity.finish()
            } catch (e: IOException) {
                showFragmentToastRes(R.string.se_popup_message_error_network)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                SEOneLogger.errorThrowable("SETemplateListFragment.templateSelected",  e, true)
                showFragmentToastRes(R.string.se_popup_message_error_server)
            }
        }.invokeOnCompletion {
            dismissProgressDialog()
        }
    }

    fun logAttachEvent(template: TemplateItem) {
        // The position comes from the adapter's templateNo index; with no adapter or no indexed
        // position, nothing is logged.
        val first = templateAdapter?.positionsByTemplateNo?.get(template.templateNo) ?: return
        ClickCodes.sendClickLog("rltp*e.attachall")
        // Recommended and partial templates get a tag plus a code built from the position, for
        // example position 4 appends "4"; MyTemplate gets no positional code, and other types log
        // nothing more.
        val (tag, clickCode) = when (template) {
            is RecommendedTemplate -> "rltp*e.attachall" to "rltp*e.attach${first}"
            is PartialTemplate -> "rltp*p.attachall" to "rltp*p.attach${first}"
            is MyTemplate -> "rltp*m.attach" to null
            else -> return
        }
        ClickCodes.sendClickLog(tag)
        ClickCodes.sendClickLog(clickCode)
    }

    /**
     * 1.5 dp on each side puts 3 dp between neighbouring items horizontally, with 3 dp below each
     * row and nothing above.
     */
    class TemplateSpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = DimensionUtils.dpToPx(1.5)
            outRect.right = DimensionUtils.dpToPx(1.5)
            outRect.top = 0
            outRect.bottom = DimensionUtils.dpToPx(3)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TemplateFragmentBinding.inflate(inflater, container, false)
        // The !! cannot fail here because binding was assigned on the previous line.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // This calls retry() only if the last dispatched load states held an error and the network is
        // now up.
        if (null != loadError && NetworkUtils.INSTANCE.isNetworkConnected(requireContext())) {
            templateAdapter?.retry()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Removes the progress dialog before state is saved, so a restored fragment does not bring
        // back a dialog whose fetch is gone.
        dismissProgressDialog()
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new adapter is made for each view; it receives the channel so item taps come back as
        // TemplateEvent values.
        val adapter = TemplateAdapter(templateViewModel.viewModelScope, templateEvents)
        binding?.recycler?.apply {
            layoutManager = this@SETemplateListFragment.layoutManager
            this.adapter = adapter
            addItemDecoration(itemDecoration)
        }

        // listen load states
        adapter.addLoadStateListener { loadStates ->
            loadStates.dispatchLoadState(
                showLoading = { show ->
                    this.binding?.messageText?.visibility = View.GONE
                    this.binding?.loadingProgress?.visibility = if (show) View.VISIBLE else View.GONE
                },
                showEmptyState = { show ->
                    binding?.messageText?.let {
                        // Visibility and text are both set on every dispatch, so the empty message
                        // disappears again once the list has items.
                        it.visibility = if (show) View.VISIBLE else View.GONE
                        it.setText(R.string.se_text_template_no_template)
                    }
                },
                showError = {
                    binding?.messageText?.let {
                        // The failure text only shows over an empty list; items already loaded
                        // stay visible after an error.
                        it.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
                        it.setText(R.string.se_text_template_search_failed)
                    }
                }
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors stop below STARTED and restart on return; collectLatest cancels the
            // previous submitData when a new PagingData arrives.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch { templateEventFlow.collect { onTemplateEvent(it) } }
                // Each PagingData emitted by the subclass's view model replaces the adapter's
                // current data.
                launch { templateListViewModel.pagingFlow.collectLatest(adapter::submitData) }
            }
        }
    }

    /**
     * The callbacks run in a fixed order of loading, empty, then error; the error call comes last,
     * so its text and visibility win over the empty state on the shared message view.
     */
    private inline fun CombinedLoadStates.dispatchLoadState(
        showLoading: (Boolean) -> Unit,
        showEmptyState: (Boolean) -> Unit,
        showError: (String) -> Unit
    ) {
        // Only the refresh state controls the spinner; append and prepend loading do not show it.
        val loading = refresh is LoadState.Loading
        showLoading(loading)

        // show empty if nothing to show
        val endOfPagination = (source.append as? LoadState.NotLoading)?.endOfPaginationReached == true
        // Empty means the source reached the end of pagination with fewer than two items, so 0 or
        // 1 item counts as empty and 2 does not.
        val empty = (endOfPagination && (templateAdapter?.itemCount ?: 0) < 2)
        showEmptyState(empty)

        // check error
        loadError = (
                source.append as? LoadState.Error
                        ?: source.prepend as? LoadState.Error
                        ?: source.refresh as? LoadState.Error
                        ?: append as? LoadState.Error
                        ?: prepend as? LoadState.Error
                        ?: refresh as? LoadState.Error
                )

        // loadError is replaced on every dispatch and becomes null when no state is an error.
        // Source states are checked before the combined ones, in the order append, prepend,
        // refresh, and the first error found wins.
        loadError?.let {
            showError(it.error.toString())
        }
    }

    open fun showProgressDialog() {
        // Checking the tag first keeps a second tap from stacking another loading dialog.
        val fragmentByTag = childFragmentManager.findFragmentByTag(progressDialogTag)
        if (fragmentByTag != null && fragmentByTag.isAdded) {
            return
        }
        LoadingDialogFragment()
            .show(childFragmentManager, progressDialogTag)
    }

    open fun dismissProgressDialog() {
        // childFragmentManager throws when the fragment is not attached, so a late completion
        // callback returns here. dismissAllowingStateLoss also works after onSaveInstanceState.
        if (!isAdded) {
            return
        }

        (childFragmentManager
            .findFragmentByTag(progressDialogTag) as? LoadingDialogFragment)
            ?.dismissAllowingStateLoss()
    }
}
