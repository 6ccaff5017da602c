/*
 * Shows a paged grid of images from an external picker source, lets the user select some or open
 * one full screen in a preview, and returns the selection as the hosting activity's result. When
 * the view is created, it binds the click handler and view model, attaches a lazily built adapter,
 * then starts collecting selection state, paging data and load states, and arms a one-shot layout
 * listener that scrolls back to the previewed item. An HTTP error during refresh launches
 * SnsIntegrationActivity for a result, and onActivityResult then either refreshes the adapter or
 * finishes the activity. The view model is scoped to the activity, so selection outlives this
 * fragment's view.
 */
package com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.SharedElementCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.fennonia.commons.extfunc.toast
import com.navercorp.android.fennonia.commons.gnb.SEGnb
import com.navercorp.android.fennonia.commons.util.addRepeatingJob
import com.navercorp.android.fennonia.commons.util.pass
import com.navercorp.fennonia.gallerypicker.ui.GalleryPickerRequestCodes
import com.navercorp.fennonia.gallerypicker.ui.R
import com.navercorp.fennonia.gallerypicker.ui.databinding.SeGpFragmentSnsImagePickerBinding
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.adapter.SnsImageAdapter
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.model.SnsImage
import com.navercorp.fennonia.gallerypicker.ui.feature.handler.external.sns.nclick.sendNClick
import com.navercorp.fennonia.gallerypicker.ui.preview.PreviewIntermediary
import com.navercorp.fennonia.gallerypicker.ui.result.GalleryPickerResult
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import retrofit2.HttpException
import androidx.paging.LoadState

class SnsImagePickerFragment : Fragment() {

    private val viewModelLazy by activityViewModels<SnsImagePickerViewModel>()
    /**
     * Non-null only between onCreateView and onDestroyView; getBinding throws
     * IllegalArgumentException outside that window.
     */
    private var _binding: SeGpFragmentSnsImagePickerBinding? = null

    private fun getBinding(): SeGpFragmentSnsImagePickerBinding {
        return requireNotNull(_binding)
    }

    /**
     * Built on first use and kept for the fragment's lifetime rather than the view's, so a
     * recreated view gets the same adapter back; attachableCount is read only once, at creation.
     */
    private val adapterLazy = lazy { SnsImageAdapter(this, getViewModel().attachableCount) }

    private fun getAdapter(): SnsImageAdapter = adapterLazy.value

    /**
     * Null when the host activity does not implement PreviewIntermediary; callers then fall back
     * to RecyclerView.NO_POSITION.
     */
    private val intermediaryLazy = lazy { activity as? PreviewIntermediary }

    private fun getIntermediary(): PreviewIntermediary? {
        return intermediaryLazy.value
    }

    private fun getViewModel(): SnsImagePickerViewModel {
        return viewModelLazy
    }

    private var fetchJob: Job? = null
    private fun fetchLoaded() {
        // Cancelling the earlier submission keeps a re-run from leaving two collectors feeding the
        // adapter; if images is null, fetchJob becomes null and nothing is submitted.
        fetchJob?.cancel()
        fetchJob = getViewModel().images?.onEach { pagingData ->
            getAdapter().submitData(pagingData)
        }?.launchIn(viewLifecycleOwner.lifecycleScope)

        // This collector is not stored in fetchJob; it ends only when the view lifecycle scope is
        // cancelled.
        viewLifecycleOwner.lifecycleScope.launch {
            // Reacts only when the refresh state changes, ignoring append and prepend updates; for
            // example, Loading then NotLoading hides the spinner and then runs the empty check.
            getAdapter().loadStateFlow.distinctUntilChangedBy { loadState -> loadState.refresh }.collect { loadStates ->
                val refresh = loadStates.refresh
                getBinding().loadingView.visibility = if (refresh is LoadState.Loading) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

                // The empty view is decided only once refresh has finished, so 0 items while still
                // loading never shows it.
                if (refresh is LoadState.NotLoading) {
                    getBinding().noSnsImage.visibility = when (getAdapter().itemCount) {
                        0 -> View.VISIBLE
                        else -> View.GONE
                    }
                } else if (refresh is LoadState.Error) {
                    // An HttpException sends the user to SnsIntegrationActivity with the picker
                    // type; its outcome arrives in onActivityResult under SNS_INTEGRATION.
                    if (refresh.error is HttpException) {
                        val intent = Intent(context, SnsIntegrationActivity::class.java)
                        intent.putExtra("com.navercorp.fennonia.gallerypicker.ui.sns.type", getViewModel().externalPicker)
                        startActivityForResult(intent, GalleryPickerRequestCodes.SNS_INTEGRATION)
                    } else {
                        toast(R.string.gp_popup_message_image_loading_failed_network)
                    }
                } else {
                    // Loading reaches this branch; its only visible effect is the spinner set
                    // above.
                    pass("SnsImagePickerActivity :: Didn't handled")
                }
            }
        }
    }

    /**
     * The same instance is set on the binding and as the top bar listener, so layout clicks and
     * bar buttons go through one handler.
     */
    val clickHandler = ClickHandler()

    inner class ClickHandler : SEGnb.EventListener {

        override fun onCancelClicked() {
            sendNClick(getViewModel().externalPicker, "rli*f.close", "rli*i.close")
            activity?.setResult(Activity.RESULT_CANCELED)
            activity?.finish()
        }

        override fun onDoneClicked() {
            // Done does nothing while selectedItems holds no value.
            val result = getViewModel().selectedItems.value ?: return
            sendNClick(getViewModel().externalPicker, "rli*f.attach", "rli*i.attach")

            val intent = Intent()
            intent.putExtra(
                "com.navercorp.fennonia.gallerypicker.ui.result",
                GalleryPickerResult.Sns(result, getViewModel().externalPicker.provider)
            )

            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        }

        fun onItemClicked(item: SnsImage, container: ConstraintLayout) {
            sendNClick(getViewModel().externalPicker, "rli*f.fullscreen", "rli*i.fullscreen")

            // Passes the item to the preview and ties the tapped thumbnail to the transition name
            // item.source for the shared element animation.
            findNavController().navigate(
                R.id.previewFragment,
                bundleOf("previewable" to item),
                null,
                FragmentNavigatorExtras(
                    container.findViewById<View>(R.id.thumbnail) to item.source
                )
            )
        }

        fun onItemToggled(item: SnsImage) {
            // The log choice reads isSelected() before the view model's onItemToggled runs.
            if (item.isSelected()) {
                sendNClick(getViewModel().externalPicker, "rli*f.selecton", "rli*i.selecton")
            } else {
                sendNClick(getViewModel().externalPicker, "rli*f.selectoff", "rli*i.selectoff")
            }
            getViewModel().onItemToggled(item)
        }
    }

    private fun observeEvents() {
        // The collection runs while the fragment is at least STARTED and restarts on each return
        // to STARTED; the done button is enabled exactly when hasSelectedItems emits true.
        addRepeatingJob(Lifecycle.State.STARTED) {
            getViewModel().hasSelectedItems.collectLatest {
                getBinding().gnb.doneView.isEnabled = it
            }
        }
    }

    private fun setupExitSharedElementCallback() {
        // On the way back from the preview, the first shared element name is remapped to the
        // thumbnail at previewItemPosition; if that holder is not bound, for example when it is
        // off screen or at NO_POSITION, the default mapping stays.
        setExitSharedElementCallback(object : SharedElementCallback() {
            override fun onMapSharedElements(
                names: MutableList<String>,
                sharedElements: MutableMap<String, View>
            ) {
                super.onMapSharedElements(names, sharedElements)
                val selectedViewHolder = getBinding().items.findViewHolderForAdapterPosition(
                    getIntermediary()?.previewItemPosition ?: RecyclerView.NO_POSITION
                ) ?: return

                sharedElements[names[0]] = selectedViewHolder.itemView.findViewById(R.id.thumbnail)
            }
        })
    }

    private fun scrollToPreviewOnLayout() {
        getBinding().items.addOnLayoutChangeListener(
            object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing itself first makes this run on the first layout only.
                    getBinding().items.removeOnLayoutChangeListener(this)
                    val layoutManager = getBinding().items.layoutManager
                    val viewAtPosition =
                        layoutManager?.findViewByPosition(
                            getIntermediary()?.previewItemPosition ?: RecyclerView.NO_POSITION
                        )
                    // Scrolls when the previewed view is not laid out, or when
                    // isViewPartiallyVisible with completelyVisible false and end-point inclusion
                    // reports that it overlaps the list's bounds.
                    if (
                        viewAtPosition == null ||
                        layoutManager?.isViewPartiallyVisible(
                            viewAtPosition,
                            false,
                            true
                        ) == true
                    ) {
                        // Posting delays the scroll until the current layout pass has finished.
                        getBinding().items.post {
                            layoutManager?.scrollToPosition(
                                getIntermediary()?.previewItemPosition ?: RecyclerView.NO_POSITION
                            )
                        }
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == GalleryPickerRequestCodes.SNS_INTEGRATION) {
            if (resultCode == Activity.RESULT_OK) {
                // A successful integration reloads the paging data, which goes through the
                // load-state handling in fetchLoaded again.
                getAdapter().refresh()
            } else if (resultCode == SnsIntegrationActivity.RESULT_FAIL) {
                // Passes the failure code on as this activity's result.
                activity?.setResult(SnsIntegrationActivity.RESULT_FAIL)
                activity?.finish()
            } else if (resultCode == SnsIntegrationActivity.RESULT_GROUP_ID) {
                // Finishes without setting a result, after warning the user.
                toast(R.string.gp_popup_message_sns_warning_group_id)
                activity?.finish()
            } else {
                // Any other code, including RESULT_CANCELED, shows the need-integration message
                // formatted with the picker's name, then finishes.
                toast(
                    String.format(
                        getString(R.string.gp_popup_message_sns_picker_need_integration_android),
                        getString(getViewModel().externalPicker.nameRes)
                    )
                )
                activity?.finish()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SeGpFragmentSnsImagePickerBinding.inflate(inflater, container, false)

        setupExitSharedElementCallback()
        // Holds this fragment's enter transition until startPostponedEnterTransition is called.
        postponeEnterTransition()

        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so clearing the binding drops references to the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().clickHandler = clickHandler
        getBinding().viewModel = getViewModel()
        getBinding().gnb.titleView.setText(getViewModel().externalPicker.nameRes)
        getBinding().gnb.setListener(clickHandler)

        // The adapter is attached before fetchLoaded so submitted pages reach the list, and the
        // scroll listener is added before the first layout so it sees that layout.
        getBinding().items.adapter = getAdapter()

        observeEvents()
        fetchLoaded()
        scrollToPreviewOnLayout()
    }
}
