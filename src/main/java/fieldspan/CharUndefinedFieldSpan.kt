package fieldspan

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.Spanned
import com.google.gson.JsonElement
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.StyledSpanValue
import com.navercorp.fennonia.core.utils.PreservedSpan

/**
 * A field of a node's style that this editor does not know (undefinedFields of the style).
 * The converters put one span per field when a document is read and write the field back
 * unchanged when it is saved.
 */
class CharUndefinedFieldSpan(
    override val key: String,
    override val value: JsonElement,
) : CharacterStyle(), StyledSpanValue<JsonElement>, PreservedSpan {

    // Text draws unchanged; the span only carries data.
    override fun updateDrawState(tp: TextPaint) {}

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    override fun copy(): SpanValue<*> = CharUndefinedFieldSpan(key, value.deepCopy())
}
