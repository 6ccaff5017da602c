/*
 * Wraps the editor's template endpoints for personal, partial and recommended templates in suspend
 * calls that each run on the IO dispatcher. Every public method first loads the API info through
 * fetchApiInfo and takes that operation's endpoint URL from it. If that URL is absent, the method
 * fails with IllegalStateException; otherwise it calls templateService. Responses pass through
 * validateItems or validateDocumentModel before being returned, and addMyTemplate also turns one
 * server error code into a dedicated exception. Personal-template calls send the current userId;
 * partial and recommended ones do not.
 */
package com.navercorp.android.fennonia.editor.template.model

import androidx.annotation.IntRange
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.SeDispatchers
import com.navercorp.android.fennonia.commons.defaultGson
import com.navercorp.android.fennonia.network.apis.EditorApi
import app.place.model.UserServiceConfigResult
import environment.AppEnvironment
import kotlinx.coroutines.withContext
import app.paging.AddTemplateError
import app.paging.AddTemplateResponse
import app.paging.BaseDocumentModel
import app.paging.DeleteTemplateRequest
import app.paging.DeleteTemplateResponse
import app.paging.MyTemplate
import app.paging.MyTemplateDetail
import app.paging.PagedResult
import app.paging.PartialTemplate
import app.paging.RecommendedTemplate
import app.paging.RecommendedTemplateDetail
import app.paging.TemplateItem
import retrofit2.HttpException

/**
 * 탬플릿 데이터를 관리 한다.
 */
class SETemplateRepository(
    private val editorKey: EditorKey,
    private val editorApi: EditorApi = EditorApi(editorKey.config),
) {
    private val templateService get() = editorApi.templateService

    /**
     * Read from AppEnvironment on every access, so each request uses whichever user is current at
     * call time rather than at construction.
     */
    private val userId get() = AppEnvironment.current().userId

    /**
     * API 정보를 가져온다.
     */
    private suspend fun fetchApiInfo(): UserServiceConfigResult.ApiInfo {
        // Runs once per public call, so every request is preceded by this config lookup; a config
        // with no apiInfo ends the call with IllegalStateException.
        val userServiceConfig = editorApi.getServiceConfig(true)
        return userServiceConfig.apiInfo
            ?: throw IllegalStateException("apiInfo must not be null")
    }

    /**
     * 내 템플릿을 추가한다.
     */
    suspend fun addMyTemplate(documentModel: String): AddTemplateResponse =
            withContext(context = SeDispatchers.ioDispatcher) {
                val apiInfo = fetchApiInfo()
                val url = apiInfo.addMyTemplate
                    ?: throw IllegalStateException("addMyTemplate url is missing")
                // documentModel is spliced in verbatim, not encoded, so it must already be a valid
                // JSON value; e.g. {"a":1} becomes {"document":{"a":1}}.
                val data = """{"document":$documentModel}"""
                try {
                    return@withContext templateService.addMyTemplate(url, userId, data)
                } catch (e: HttpException) {
                    // Only HTTP error responses reach this path; other exceptions from the service
                    // propagate unchanged.
                    val errorBody = e.response()?.errorBody()
                    if (errorBody != null) {
                        // If the body cannot be parsed as AddTemplateError, or parses to null, the
                        // original HttpException is rethrown so the caller still sees it.
                        val errorResponse = runCatching {
                            defaultGson.fromJson(
                                errorBody.charStream(),
                                AddTemplateError::class.java,
                            )
                        }.getOrNull() ?: throw e
                        // Only over_max_contents_length is mapped, to
                        // AddMyTemplateOverContentsLengthError carrying the server message; any
                        // other code falls out of the when to the rethrow below.
                        when (errorResponse.errorCode) {
                            "over_max_contents_length" -> {
                                throw AddMyTemplateOverContentsLengthError(errorResponse.errorMessage)
                            }
                        }
                    }
                    // 예상하지 못한 에러인 경우, 원래의 예외를 다시 던짐
                    throw e
                }
            }

    /**
     * 내 템플릿을 삭제한다.
     */
    suspend fun deleteMyTemplate(templateNo: Long): DeleteTemplateResponse =
            withContext(context = SeDispatchers.ioDispatcher) {
                val apiInfo = fetchApiInfo()

                val url = apiInfo.deleteMyTemplate
                    ?: throw IllegalStateException("deleteMyTemplate url is missing")
                // May be null; it is used only for the comparison below.
                val fetchUrl = apiInfo.fetchMyTemplate
                val deleteRequest = DeleteTemplateRequest(userId, templateNo)

                // Picks the call style by comparing URLs while ignoring case. When the delete URL
                // equals the fetch URL, the RESTful variant gets userId and templateNo as separate
                // arguments; otherwise a DeleteTemplateRequest body is sent. A null fetch URL
                // never matches, so that case takes the body variant.
                return@withContext if (url.equals(fetchUrl, ignoreCase = true)) {
                    templateService.deleteMyTemplateRestful(
                        url,
                        userId,
                        templateNo,
                    )
                } else {
                    templateService.deleteMyTemplate(
                        url,
                        deleteRequest,
                    )
                }
            }

    /**
     * 내 템플릿 상세 정보를 요청한다
     */
    suspend fun fetchMyTemplate(templateNo: Long): MyTemplateDetail = withContext(context = SeDispatchers.ioDispatcher)
    {
        val apiInfo = fetchApiInfo()
        val url = apiInfo.fetchMyTemplate
            ?: throw IllegalStateException("fetchMyTemplate url is missing")
        // validateDocumentModel returns the same detail object, so the caller receives the service
        // result itself.
        return@withContext templateService
            .fetchMyTemplate(url, userId, templateNo)
            .validateDocumentModel()
    }

    /**
     * 내 템플릿 목록을 요청한다.
     */
    suspend fun fetchMyTemplates(
        @IntRange(from = 1) page: Int,
        @IntRange(from = 1) size: Int = DEFAULT_PAGE_SIZE,
    ): PagedResult<MyTemplate> = withContext(context = SeDispatchers.ioDispatcher) {
        val apiInfo = fetchApiInfo()
        val url = apiInfo.fetchMyTemplates
            ?: throw IllegalStateException("fetchMyTemplates url is missing")
        // page and size are forwarded as given; size defaults to DEFAULT_PAGE_SIZE, so
        // fetchMyTemplates(1) requests the first page of 50 items.
        return@withContext templateService
            .fetchMyTemplates(url, userId, page, size)
            .validateItems()
    }

    /**
     * 부분 템플릿 목록을 가져온다.
     */
    suspend fun fetchPartialTemplates(
        @IntRange(from = 1) page: Int,
        @IntRange(from = 1) size: Int = DEFAULT_PAGE_SIZE,
    ): PagedResult<PartialTemplate> = withContext(context = SeDispatchers.ioDispatcher) {
        val apiInfo = fetchApiInfo()
        val url = apiInfo.fetchPartialTemplates
            ?: throw IllegalStateException("fetchPartialTemplates url is missing")
        // Unlike the personal-template list, no userId is sent here.
        return@withContext templateService
            .fetchPartialTemplates(url, page, size)
            .validateItems()
    }

    /**
     * 추천 템플릿 상세 정보를 가져온다.
     */
    suspend fun fetchRecommendedTemplate(templateNo: Long): RecommendedTemplateDetail =
        withContext(context = SeDispatchers.ioDispatcher) {
            val apiInfo = fetchApiInfo()
            val url = apiInfo.fetchRecommendedTemplate
                ?: throw IllegalStateException("fetchRecommendedTemplate url is missing.")

            return@withContext templateService
                .fetchRecommendedTemplate(
                    url,
                    templateNo,
                )
                .validateDocumentModel()
        }

    /**
     * "추천 템플릿" 목록을 가져온다.
     */
    suspend fun fetchRecommendedTemplates(
        @IntRange(from = 1) page: Int,
        @IntRange(from = 1) size: Int = DEFAULT_PAGE_SIZE,
    ): PagedResult<RecommendedTemplate> =
        withContext(context = SeDispatchers.ioDispatcher) {
            val apiInfo = fetchApiInfo()
            val url = apiInfo.fetchRecommendedTemplates
                ?: throw IllegalStateException("fetchRecommendedTemplates url is missing.")
            return@withContext templateService
                .fetchRecommendedTemplates(url, page, size)
                .validateItems()
        }

    companion object {
        /**
         * Page size used whenever callers omit size in the three list methods.
         */
        private const val DEFAULT_PAGE_SIZE = 50

        /**
         * 타입의 보안성 및 필드의 필수성을 검차한다. Not Null!!!
         */
        private fun <T : TemplateItem> PagedResult<T>.validateItems(): PagedResult<T> =
            apply {
                // The element is discarded; the call only reads itemsNonNull, so any check lives
                // in that property, and the receiver is returned unchanged. An empty list yields
                // null here with no effect.
                itemsNonNull.firstOrNull()
            }

        /**
         * 타입의 보안성 및 필드의 필수성을 검차한다. Not Null!!!
         */
        private fun <T : BaseDocumentModel> T.validateDocumentModel(): T =
            apply {
                // Likewise reads documentModelNonNull only for the access itself; the length is
                // unused and the receiver is returned as is.
                documentModelNonNull.length
            }
    }
}
