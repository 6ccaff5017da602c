package com.navercorp.fennonia.core.span

import android.text.Annotation
import android.text.Spanned
import android.text.TextPaint
import android.text.style.CharacterStyle

/**
 * Marks AI-made text. It cannot be an [Annotation] itself (Annotation's final getKey/getValue
 * clash with [SpanValue]'s key and Boolean value); an "ai" annotation, as pasted text brings it,
 * becomes this span through [fromAnnotation].
 */
class SEAiSpan(
    override val value: Boolean
) : CharacterStyle(), StyledSpanValue<Boolean> {

    // Text draws unchanged; the span only marks the range.
    override fun updateDrawState(tp: TextPaint) {}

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
