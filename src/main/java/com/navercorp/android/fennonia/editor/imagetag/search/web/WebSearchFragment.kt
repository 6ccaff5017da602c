/*
 * Shows one web-link preview for a search query taken from an activity-scoped
 * ImageTagSearchViewModel, and lets the user pick it as an image tag. onViewCreated collects the
 * view model's query flow while the view is active and passes each query to doSearch. doSearch
 * cancels any earlier search, shows the loading view, fetches the OG link through EditorApi and
 * turns an OGLinkComponent or OembedComponent into a MediaTagLinkSubComponent. showImageTag then
 * wires that item's clicks: an image click reports the selection back to the shared view model,
 * and a link click opens the URL. The binding only exists between onCreateView and onDestroyView,
 * so every view access has to happen inside that window.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.navercorp.fennonia.logging.nlog.logClick
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.editor.SEEditorRegistry
import com.navercorp.android.fennonia.editor.customspec.ImageTagSearchConfig
import com.navercorp.android.fennonia.editor.customspec.rules.ComponentRules
import com.navercorp.android.fennonia.editor.customspec.rules.ImageSpec
import com.navercorp.android.fennonia.editor.imagetag.search.ImageTagSearchViewModel
import com.navercorp.android.fennonia.editor.utils.componentfactories.LinkComponentFactory
import com.navercorp.android.fennonia.network.apis.EditorApi
import com.navercorp.fennonia.core.exceptions.SEComponentConfigurationException
import app.document.component.OGLinkComponent
import app.document.component.OembedComponent
import editor.binding.ImageTagWebSearchBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import document.subcomponent.MediaTagLinkSubComponent

internal class WebSearchFragment : Fragment() {

    /**
     * Reads the key that newInstance stores under the same argument name. It throws if the
     * arguments or the key are missing, and it is lazy so it is only read after the fragment has
     * its arguments.
     */
    private val editorKey: EditorKey by lazy {
        requireNotNull(BundleCompat.getParcelable(requireArguments(), "se_editor_key", EditorKey::class.java))
    }

    private val editorApi: EditorApi by lazy {
        EditorApi(editorKey.config)
    }

    /**
     * Throws SEComponentConfigurationException when the custom specs have no image rules. Since
     * imageTagSpec is also lazy, this first happens on a link click, not when the fragment is
     * created.
     */
    private val imageRules: ImageSpec by lazy {
        SEEditorRegistry.getCustomSpecs(editorKey).imageRules
            ?: throw SEComponentConfigurationException("image")
    }

    private val imageTagSpec: ImageTagSearchConfig by lazy {
        imageRules.imageTagSpec
    }

    private val viewModel: ImageTagSearchViewModel by activityViewModels()
    /**
     * Holds the latest search so that a new query can cancel it.
     */
    private var searchJob: Job? = null

    private var binding: ImageTagWebSearchBinding? = null
    /**
     * Throws if it is called before onCreateView or after onDestroyView.
     */
    fun getBinding(): ImageTagWebSearchBinding = requireNotNull(binding)

    /**
     * Matches by reference, so exactly the given view among the three is shown. Passing any other
     * view hides all three.
     */
    fun showOnly(view: View) {
        val b = getBinding()
        b.webResultView.root.isVisible = b.webResultView.root == view
        b.loadingContainer.isVisible = b.loadingContainer == view
        b.emptyTextView.isVisible = b.emptyTextView == view
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageTagWebSearchBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs a search for every query emitted while the view is active
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.tagQueryFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect(::doSearch)
        }
    }

    private fun doSearch(query: String) {
        // Empty or blank queries are ignored entirely: the current view stays as it is and any
        // running search is not cancelled.
        if (!query.isNotBlank()) return

        // Cancelling first stops a slower earlier response from overwriting the result for this
        // newer query.
        searchJob?.cancel()
        searchJob = viewLifecycleOwner.lifecycleScope.launch {
            val b = getBinding()
            showOnly(b.loadingContainer)
            val result: Result<Unit> = try {
                val oglink = withContext(SeDispatchers.mainDispatcher) {
                    // A null response makes requireNotNull throw, and the catch below turns that
                    // into the empty view.
                    val response = requireNotNull(editorApi.getOGLink(query))
                    LinkComponentFactory.createComponent(response, ComponentRules())
                }

                // Any other component type counts as no result.
                if (oglink !is OGLinkComponent && oglink !is OembedComponent) {
                    showOnly(getBinding().emptyTextView)
                } else {
                    val imageTagSubComponent = MediaTagLinkSubComponent().apply {
                        categoryId = WebSearch.id
                        iconType = "normal"
                    }
                    if (oglink is OGLinkComponent) {
                        imageTagSubComponent.title = oglink.title
                        // A missing description becomes an empty string.
                        imageTagSubComponent.description = oglink.description ?: ""
                        imageTagSubComponent.url = oglink.link
                        // The thumbnail is filled only when the link has one. Otherwise the
                        // subcomponent keeps its default thumbnail.
                        oglink.thumbnail?.let {
                            imageTagSubComponent.thumbnail.apply {
                                src = it.src
                                width = it.width
                                height = it.height
                            }
                        }
                    } else if (oglink is OembedComponent) {
                        imageTagSubComponent.title = oglink.title
                        imageTagSubComponent.description = oglink.description ?: ""
                        // For oEmbed the URL is the input URL, not a resolved link.
                        imageTagSubComponent.url = oglink.inputUrl
                        oglink.thumbnailUrl?.let {
                            imageTagSubComponent.thumbnail.apply {
                                src = it
                                width = oglink.thumbnailWidth
                                height = oglink.thumbnailHeight
                            }
                        }
                    }
                    showImageTag(imageTagSubComponent)
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                // A cancelled search rethrows here instead of reporting a failure
                currentCoroutineContext().ensureActive()
                Result.failure(e)
            }
            // Every other failure, such as a network error or a null response, shows the empty
            // text view.
            if (result.exceptionOrNull() != null) {
                showOnly(getBinding().emptyTextView)
            }
        }
    }

    fun showImageTag(imageTag: MediaTagLinkSubComponent) {
        // Returns without changing the screen if the fragment is detached, which leaves the
        // loading view visible.
        val activity = this.activity ?: return
        val itemViewModel = WebSearchItemViewModel(imageTag)
        itemViewModel.onImageClick = View.OnClickListener {
            logClick("rlt*s.link")
            // The second argument is passed as false here.
            viewModel.itemSelected(imageTag, false)
        }
        itemViewModel.onLinkClick = View.OnClickListener {
            logClick("rlt*s.linkpreview")
            // Uses the activity that was captured when the item was built.
            imageTagSpec.openUrl(activity, imageTag.url)
        }
        view?.let { view ->
            val b = DataBindingUtil.bind<ImageTagWebSearchBinding>(view) ?: return@let
            b.viewModel = itemViewModel
            showOnly(b.webResultView.root)
        }
    }

    companion object {
        /**
         * Stores the key under the argument name that editorKey reads back later.
         */
        fun newInstance(editorKey: EditorKey): WebSearchFragment {
            val fragment = WebSearchFragment()
            val args = Bundle()
            args.putParcelable("se_editor_key", editorKey)
            fragment.arguments = args
            return fragment
        }
    }
}
