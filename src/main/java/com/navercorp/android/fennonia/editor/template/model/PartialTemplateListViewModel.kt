/*
 * Lists partial templates with repository::fetchPartialTemplates as the page loader. Unlike the
 * other two list models, fetchTemplateJson makes no repository call and returns the documentModel
 * already held by the paged item.
 */
package com.navercorp.android.fennonia.editor.template.model

import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import app.paging.PagedResult
import app.paging.PartialTemplate
import kotlin.reflect.KFunction

class PartialTemplateListViewModel(param: TemplateResultContract.Param) :
    TemplateListViewModel<PartialTemplate>(
        TemplateListViewModel.PARTIAL_TEMPLATE_TYPE,
        param,
    ) {
    override fun createFetchFunction(repository: SETemplateRepository): KFunction<PagedResult<PartialTemplate>> =
        repository::fetchPartialTemplates

    override suspend fun fetchTemplateJson(template: PartialTemplate): String {
        return template.documentModel
    }
}
