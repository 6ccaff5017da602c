/*
 * Base class for the template list view models: it builds one repository from the editor key, plus
 * a paged flow whose loader comes from the subclass's createFetchFunction. Subclasses turn a
 * chosen item into document JSON with fetchTemplateJson.
 */
package com.navercorp.android.fennonia.editor.template.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import app.paging.PagedResult
import app.paging.TemplateItem
import kotlin.reflect.KFunction

abstract class TemplateListViewModel<T : TemplateItem>(
    type: String,
    val param: TemplateResultContract.Param,
) : ViewModel() {
    companion object {
        const val MY_TEMPLATE_TYPE = "my_template"
        const val RECOMMENDED_TEMPLATE_TYPE = "recommended_template"
        const val PARTIAL_TEMPLATE_TYPE = "partial_template"
    }

    val editorKey = param.editorKey

    val repository = SETemplateRepository(editorKey)

    /**
     * The factory runs for each new paging source, so createFetchFunction is called then and not
     * at construction. Pages of 100 are cached in viewModelScope and shared by every collector.
     */
    val pagingFlow =
        Pager(
            PagingConfig(pageSize = 100),
            pagingSourceFactory = {
                TemplatePagingSource(
                    type,
                    loader = createFetchFunction(repository) as suspend (Int, Int) -> PagedResult<TemplateItem>,
                )
            },
        ).flow.cachedIn(viewModelScope)

    /**
     * The returned function must be a suspend function of two Int arguments, because the pager
     * casts it to that type.
     */
    abstract fun createFetchFunction(repository: SETemplateRepository): KFunction<PagedResult<T>>

    abstract suspend fun fetchTemplateJson(template: T): String
}
