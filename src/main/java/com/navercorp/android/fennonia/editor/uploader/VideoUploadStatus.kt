package com.navercorp.android.fennonia.editor.uploader

import app.document.component.VideoComponent

enum class VideoUploadStatus {
    WAITING, // 업로드 전 데이터 반환 여부 (데이터 리턴 대기 중)
    UPLOADED, // 업로드는 완료됐으나, 데이터 반환 전
    COMPLETED, // 업로드 완료
    RETRIEVING_THUMBNAILS, // 썸네일 URL 가져오는 중

    // 실패 상태
    FAIL;

    /**
     * Enum constants are single instances, so these fields keep the last assigned values for every
     * holder.
     */
    var id: String? = null
    var videoComponent: VideoComponent? = null
    var throwable: Throwable? = null
    var fileSize: Long? = null
}
