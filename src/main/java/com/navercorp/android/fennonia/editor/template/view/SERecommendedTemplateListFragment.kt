/*
 * Shows recommended templates in a grid whose column count comes from a resource, with count
 * placeholder items stretched across a full row. The view model is built from the shared template
 * view model's param, and the base fragment receives it and the grid manager through the
 * overridden properties.
 */
package com.navercorp.android.fennonia.editor.template.view

import android.content.res.Configuration
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.GridLayoutManager
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.template.model.RecommendedTemplateListViewModel
import app.paging.CountDummyTemplate
import app.paging.RecommendedTemplate

/**
 * 추천 템플릿 목록 프래그먼트
 */
class SERecommendedTemplateListFragment :
    SETemplateListFragment<RecommendedTemplate>() {

    private val viewModel: RecommendedTemplateListViewModel by viewModels {
        viewModelFactory {
            initializer { RecommendedTemplateListViewModel(templateViewModel.param) }
        }
    }

    /**
     * Read from resources on each access, so the value matches the current configuration.
     */
    private val spanSize: Int
        get() = resources.getInteger(R.integer.se_template_recommented_list_span_count)

    // CountDummyTemplate 이면 전체 span(spanCount) 차지, 아니면 1칸
    private val gridLayoutManager: GridLayoutManager by lazy {
        GridLayoutManager(requireContext(), spanSize).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Without an adapter, or for any item that is not a count placeholder, the
                    // item takes one column.
                    val template = templateAdapter?.peek(position)
                    return if (template is CountDummyTemplate) this@apply.spanCount else 1
                }
            }
        }
    }

    override val templateListViewModel: RecommendedTemplateListViewModel
        get() = viewModel

    override val layoutManager: GridLayoutManager
        get() = gridLayoutManager

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The lazily built manager keeps its first span count, so it is reset here when a
        // configuration change may select a different resource value.
        layoutManager.spanCount = spanSize
    }
}
