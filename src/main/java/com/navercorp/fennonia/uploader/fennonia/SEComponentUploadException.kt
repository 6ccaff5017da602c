package com.navercorp.fennonia.uploader.fennonia

import com.navercorp.android.fennonia.document.component.base.Component

/**
 * A component's upload failed. [errorCase] tells the host how (no network, the upload itself,
 * or the server); [cause] is the error it was mapped from.
 */
class SEComponentUploadException(
    val component: Component,
    val errorCase: UploadErrorCase,
    cause: Throwable?,
) : Exception("upload of ${component.ctype} failed: $errorCase", cause) {

    /**
     * 업로드 에러 유형: 네트워크 끊김, 파일 업로드 오류, 서버 오류.
     */
    enum class UploadErrorCase {
        NetworkNotAvailable,
        UploadFailure,
        ServerIssue
    }
}
