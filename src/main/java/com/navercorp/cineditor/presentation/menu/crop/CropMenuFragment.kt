/*
 * Shows the crop menu as a horizontal list of aspect ratios. onCreateView inflates the binding and
 * gives it the fragment-scoped CropMenuViewModel. onViewCreated then attaches the activity-shared
 * EditViewModel to that view model before building the list. It picks the preselected ratio from
 * the shared crop filter, and it starts forwarding the shared model's crop events. Both the ratio
 * taps and the crop events end up in CropMenuViewModel.
 */
package com.navercorp.cineditor.presentation.menu.crop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.menu.BaseViewBindingFragment
import com.navercorp.cineditor.R
import com.navercorp.cineditor.model.AspectRatio
import com.navercorp.cineditor.presentation.EditViewModel
import app.databinding.editor.FragmentMenuCropBinding
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class CropMenuFragment : BaseViewBindingFragment()
{
    lateinit var binding: FragmentMenuCropBinding

    /**
     * sharedViewModel is scoped to the host activity, viewModel to this fragment; both resolve on
     * first access through the getters below.
     */
    private val sharedViewModelLazy = sharedViewModel<EditViewModel>()
    private val viewModelLazy = viewModel<CropMenuViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.cineditor_fragment_menu_crop, container, false)
        binding.viewModel = viewModel

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViewModel()
        initView()
        observeCropEvents()
    }

    private fun initView() {
        binding.ratioRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        // The current crop filter's ratio is preselected; with no crop filter the list starts at
        // 16:9.
        binding.ratioRecyclerView.adapter = RatioAdapter(
            sharedViewModel.cropFilter?.aspectRatio ?: AspectRatio.RATIO_16_9
        ) { ratio ->
            Logger.log(ratio.name)
            // Each tapped ratio goes to the menu view model, which holds the shared model attached
            // in initViewModel.
            viewModel.onAspectRatioSelected(ratio)
        }
    }

    fun initViewModel() {
        viewModel.attachGlobalViewModel(sharedViewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cached views belong to the destroyed view hierarchy, so the cache is emptied.
        clearViewCache()
    }

    // Cache of views looked up by id
    val views = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        views.clear()
    }

    /**
     * Searches the fragment's root view, so it finds nothing before onCreateView or after
     * onDestroyView unless cached; only found views are stored.
     */
    override fun findViewCached(id: Int): View? {
        var v = views[id]
        if (v == null) {
            v = view?.findViewById<View>(id)
            if (v != null) {
                views[id] = v
            }
        }
        return v
    }


    override val viewModel: CropMenuViewModel
        get() = viewModelLazy.value

    private val sharedViewModel: EditViewModel
        get() = sharedViewModelLazy.value

    private fun observeCropEvents() {
        // Tied to viewLifecycleOwner, so the observer is removed with the view; null events are
        // skipped.
        sharedViewModel.cropEventObservable.observe(viewLifecycleOwner) { event ->
            event?.let { viewModel.applyCropEvent(it) }
        }
    }
}
