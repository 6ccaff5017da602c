/*
 * Shows partial templates in a vertical staggered grid, reusing the shared template list fragment.
 * The column count comes from an integer resource. Template selections are handled here by
 * selecting the template, and every other event is passed to the base handling.
 */
package com.navercorp.android.fennonia.editor.template.view

import android.content.res.Configuration
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.template.model.PartialTemplateListViewModel
import app.paging.PartialTemplate

@StabilityInferred(parameters = 0)
class SEPartialTemplateListFragment : SETemplateListFragment<PartialTemplate>() {

    /**
     * The factory reads templateViewModel.param when this view model is first created, so
     * templateViewModel must be available by then.
     */
    override val templateListViewModel by viewModels<PartialTemplateListViewModel> {
        viewModelFactory {
            initializer {
                PartialTemplateListViewModel(templateViewModel.param)
            }
        }
    }

    /**
     * Lazy, so the span count is read once, on first use; onConfigurationChanged updates it later.
     */
    override val layoutManager: StaggeredGridLayoutManager by lazy {
        val partialTemplateGridSpanCount =
            resources.getInteger(R.integer.se_template_partial_list_span_count)
        StaggeredGridLayoutManager(
            partialTemplateGridSpanCount,
            StaggeredGridLayoutManager.VERTICAL,
        )
    }

    override suspend fun onTemplateEvent(event: TemplateEvent) {
        when (event) {
            is TemplateEvent.TemplateSelected -> {
                selectTemplate(event.template)
            }
            else -> {
                super.onTemplateEvent(event)
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reads the span count again so the grid follows resource changes such as rotation without
        // recreating the layout manager.
        layoutManager.setSpanCount(
            resources.getInteger(R.integer.se_template_partial_list_span_count)
        )
    }
}
