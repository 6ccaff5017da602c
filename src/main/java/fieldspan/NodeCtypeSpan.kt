package fieldspan

import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.StyledSpanValue
import com.navercorp.fennonia.core.utils.PreservedSpan

/**
 * Marks the text of a node whose type this editor does not know; the value is the node's original
 * ctype, so the saved document keeps an unknown node rather than a text node.
 */
class NodeCtypeSpan(
    override val value: String,
) : CharacterStyle(), StyledSpanValue<String>, PreservedSpan {

    // Text draws unchanged; the span only carries data.
    override fun updateDrawState(tp: TextPaint) {}

    override val key: String = "ctype"

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    override fun copy(): SpanValue<*> = NodeCtypeSpan(value)
}
