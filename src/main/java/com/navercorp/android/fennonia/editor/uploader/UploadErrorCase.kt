package com.navercorp.android.fennonia.editor.uploader

/**
 * 업로드 에러 유형.
 * 다음 중 하나에 해당한다:
 * 1. 네트워크 끊김
 * 2. 파일 업로드 오류
 * 3. 서버 오류
 *
 */
internal enum class UploadErrorCase {
    /**
     * Order defines ordinal values, so reordering changes them.
     */
    NetworkNotAvailable,
    UploadFailure,
    ServerIssue
}
