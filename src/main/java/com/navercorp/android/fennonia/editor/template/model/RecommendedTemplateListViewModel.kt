/*
 * Lists recommended templates by giving the base pager repository::fetchRecommendedTemplates as
 * its loader. fetchTemplateJson suspends on a second request that loads one recommended template
 * by templateNo and returns documentModelNonNull from it, so each opened item needs one more
 * repository fetch.
 */
package com.navercorp.android.fennonia.editor.template.model

import com.navercorp.android.fennonia.editor.template.TemplateResultContract
import app.paging.PagedResult
import app.paging.RecommendedTemplate
import kotlin.reflect.KFunction

class RecommendedTemplateListViewModel(param: TemplateResultContract.Param) :
    TemplateListViewModel<RecommendedTemplate>(
        TemplateListViewModel.RECOMMENDED_TEMPLATE_TYPE,
        param,
    ) {
    override fun createFetchFunction(repository: SETemplateRepository): KFunction<PagedResult<RecommendedTemplate>> =
        repository::fetchRecommendedTemplates

    override suspend fun fetchTemplateJson(template: RecommendedTemplate): String {
        return repository.fetchRecommendedTemplate(
            templateNo = template.templateNo,
        ).documentModelNonNull
    }
}
