package app.editor.state

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.fennonia.SEComponentUploadException

/**
 * Only a namespace for nested types; it declares no members of its own.
 */
abstract class UploadResult {

    class Constants

    /**
     * 업로드 실패 목록.
     *
     * [failures]는 업로드 과정에서 발생한 실패를 담고 있다.
     */
    class UploadFailures(
        val failures: List<Pair<Component, SEComponentUploadException>>,
    )
}
