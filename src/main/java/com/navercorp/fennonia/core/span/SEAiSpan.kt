package com.navercorp.fennonia.core.span

import android.text.Annotation
import android.text.Spanned

class SEAiSpan(
    override val value: Boolean
) : Annotation(ATTR, value.toString()), StyledSpanValue<Boolean> {

    companion object {
        internal const val ATTR = "ai"

        fun fromAnnotation(annotation: Annotation): SEAiSpan {
            // Throws IllegalArgumentException when the annotation key is not "ai".
            require(annotation.key == ATTR)
            // Only "true", in any case, reads as true. Any other value becomes false.
            return SEAiSpan(annotation.value.toBoolean())
        }
    }

    override val key: String = ATTR
    override fun copy(): SpanValue<*> = SEAiSpan(value)
    override val spanType: Int = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
}
