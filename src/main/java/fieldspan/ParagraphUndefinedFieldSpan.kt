package fieldspan

import android.text.style.ParagraphStyle
import android.text.Spanned
import com.google.gson.JsonElement
import com.navercorp.fennonia.core.span.SpanValue
import com.navercorp.fennonia.core.span.EditableSpanValue
import com.navercorp.fennonia.core.utils.PreservedSpan

/**
 * A field of a paragraph that this editor does not know (undefinedFields of the paragraph).
 * The converters put one span per field when a document is read and write the field back
 * unchanged when it is saved.
 */
class ParagraphUndefinedFieldSpan(
    override val key: String,
    override val value: JsonElement,
) : ParagraphStyle, EditableSpanValue<JsonElement>, PreservedSpan {

    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE

    override fun copy(): SpanValue<*> = ParagraphUndefinedFieldSpan(key, value.deepCopy())
}
