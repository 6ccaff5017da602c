package com.navercorp.android.fennonia.editor

import com.google.gson.JsonObject
import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.core.viewmodel.SEBaseViewModel

/**
 * SEEditor 게시 상태에 따른 업로드 과정을 전달받기 위한 리스너.
 */
interface OnPublishStateListener {

    /**
     * checkDocumentState returns -1 to allow the upload; any other value is an error state, which
     * onDocumentStateError then receives.
     */
    companion object {
        /** 게시 가능 여부가 확인되었음을 의미한다. */
        const val PUBLISH_STATE_OK = -1
    }

    /**
     * 게시를 위한 업로드를 시작하기 직전 호출된다.
     */
    fun beforePublishing(editorKey: EditorKey)

    /**
     * 업로드 전 문서 상태를 확인한다.
     *
     * @return 업로드 가능 시 [PUBLISH_STATE_OK], 불가능 시 오류 상태 값이 반환된다.
     */
    fun checkDocumentState(components: List<SEBaseViewModel<*>>): Int

    /**
     * 업로드할 컴포넌트 타입 [target]이 설정되었음을 알린다.
     */
    fun onUploadComponentsSet(editorKey: EditorKey, target: Class<out Component>)

    /**
     * 업로드해야 하는 데이터 내부에 [failedComponents]에서 목록화된 컴포넌트의 업로드가 실패했음을 알려준다.
     */
    fun onUploadComponentsFailed(failedComponents: List<Pair<Component, Throwable>>)

    /**
     * 게시 가능 상태를 확인한 후 업로드를 시작한다.
     */
    fun onStartUpload(editorKey: EditorKey)

    /**
     * 최종 업로드를 곧 시작한다.
     *
     * @param fillEmptyVideoMeta true면 비어 있는 video meta data를 채운다.
     */
    fun onPublishableDocument(editorKey: EditorKey, documentJson: JsonObject, fillEmptyVideoMeta: Boolean)

    /**
     * 업로드 진행 상태를 알려준다.
     */
    fun onUploadProgress(editorKey: EditorKey, current: Int, total: Int, failedCount: Int)

    /**
     * 업로드 중 에러가 발생했음을 알려준다.
     */
    fun onUploadError(editorKey: EditorKey, t: Throwable)

    /**
     * 문서 상태 확인 중 오류가 발생했음을 알려준다.
     */
    fun onDocumentStateError(state: Int)
}
