package nf

import com.navercorp.android.fennonia.editor.publish.AttachmentLimitChecker

/**
 * The document breaks the editor's media rules (attachment counts and sizes): one failure for
 * each broken rule, with the message that tells it.
 */
class DocumentMediaRuleFailedEvent(private val failures: List<AttachmentLimitChecker.Failure>) {
    fun failures(): List<AttachmentLimitChecker.Failure> = failures
}
