/*
 * Lists the user's saved templates by giving the base pager repository::fetchMyTemplates as its
 * page loader. fetchTemplateJson is a suspend call that fetches the full template again by
 * templateNo through the shared repository and returns its document model.
 */
package com.navercorp.android.fennonia.editor.template.model

import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import app.paging.MyTemplate
import app.paging.PagedResult
import kotlin.reflect.KFunction

class MyTemplateListViewModel(param: TemplateResultContract.Param) :
    TemplateListViewModel<MyTemplate>(
        TemplateListViewModel.MY_TEMPLATE_TYPE,
        param,
    ) {
    override fun createFetchFunction(repository: SETemplateRepository): KFunction<PagedResult<MyTemplate>> =
        repository::fetchMyTemplates

    override suspend fun fetchTemplateJson(template: MyTemplate): String {
        return repository.fetchMyTemplate(
            templateNo = template.templateNo,
        ).documentModelNonNull
    }
}
