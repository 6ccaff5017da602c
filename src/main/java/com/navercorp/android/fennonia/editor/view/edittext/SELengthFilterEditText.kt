package com.navercorp.android.fennonia.editor.view.edittext

import android.text.InputFilter
import android.text.Spanned
import android.widget.EditText

import com.navercorp.android.fennonia.commons.logging.SELog
import com.navercorp.fennonia.core.utils.SEZeroWidthHelper.Companion.zeroWidthCount

interface SELengthFilterEditText {

    /**
     * 컴포넌트의 최대 글자수
     */
    var componentMaxLength: Int

    /**
     * 문서에 남을수 있는 최대 글자수
     */
    var remainedLengthInDocument: (() -> Int)?

    var onReachMaxLengthListener: OnReachMaxLengthListener?

    fun getLengthFilter(editText: EditText): SELengthFilter {
        // With no document provider, Int.MAX_VALUE acts as no document limit.
        return SELengthFilter(componentMaxLength,
            remainedLengthInDocument = { remainedLengthInDocument?.invoke() ?: Int.MAX_VALUE },
            listener = { max, limitedBy ->
                onReachMaxLengthListener?.onReachMaxLength(editText, max, limitedBy)
            })
    }

    /**
     * 글자수 제한 필터
     *
     * 특정 컨트롤의 전체 글자수를 제한하거나,
     * 문서 전체의 글자수를 제한할 떄 사용합니다.
     * componentMax 제한이 먼저 적용되고, 걸리지 않으면 remainedLengthInDocument 제한이 적용되며
     * 글자수 제한에 도달하면 filter 메서드를 통해 리턴한 CharSequence가 입력됩니다.
     *
     * @param componentMax 컴포넌트의 최대 글자수 (0이면 컴포넌트 글자수 제한 안함)
     * @param remainedLengthInDocument 문서에 더 입력할 수 있는 글자수
     * @param listener 글자수 제한 도달시 적용된 최대 글자수와 제한 원인을 전달하는 콜백입니다
     */
    class SELengthFilter(
        private val componentMax: Int,
        private val remainedLengthInDocument: () -> Int,
        private val listener: (Int, OnReachMaxLengthListener.LimitedBy) -> Unit,
    ) : InputFilter {

        private fun filterInternal(
            source: CharSequence,
            sourceStart: Int,
            sourceEnd: Int,
            dest: Spanned,
            destStart: Int,
            destEnd: Int,
            maxLength: Int,
        ): CharSequence? {

            // Long keeps Int.MAX_VALUE plus the zero-width count from overflowing. Zero-width
            // characters do not count toward the limit. Example: max 10, dest length 8, replacing
            // 2 characters, no zero-width gives 10 - 6 = 4 characters allowed.
            val remainMax = maxLength.toLong() + getZeroWidthCount(
                source,
                dest
            ) - (dest.length - (destEnd - destStart))
            return when {
                // Per InputFilter, "" rejects the whole input and null keeps it unchanged.
                remainMax <= 0L -> ""
                remainMax >= sourceEnd - sourceStart -> null
                else -> runCatching {
                    var to = sourceStart + remainMax.toInt()
                    // Cutting here would split a surrogate pair, so the high half is dropped too.
                    if (Character.isHighSurrogate(source[to - 1])) {
                        --to
                        if (to == sourceStart) {
                            // 남은 글자수로 서로게이트 쌍을 온전히 넣을 수 없으면 이 문자를 버린다
                            return ""
                        }
                    }
                    source.subSequence(sourceStart, to)
                }.onFailure {
                    SELog.e("SELengthFilter.filterInternal", it.message, it, true)
                }.getOrDefault("")
            }
        }

        /**
         * source 와 dest 에 포함된 SEZeroWidth 의 개수를
         * 글자수 보정값으로 리턴합니다.
         * @return source 와 dest 에 포함된 SEZeroWidth 의 개수
         */
        private fun getZeroWidthCount(source: CharSequence, dest: Spanned): Int {
            val destZeroWidthCount = dest.zeroWidthCount
            val sourceZeroWidthCount =
                (source as? Spanned).zeroWidthCount
            return destZeroWidthCount + sourceZeroWidthCount
        }

        override fun filter(
            source: CharSequence,
            sourceStart: Int,
            sourceEnd: Int,
            dest: Spanned,
            destStart: Int,
            destEnd: Int,
        ): CharSequence? {
            var result: CharSequence? = when (componentMax) {
                // A componentMax of 0 turns off the component limit.
                0 -> null
                else -> filterInternal(
                    source, sourceStart, sourceEnd, dest, destStart, destEnd, componentMax
                )
            }

            // The document limit is checked only when the component limit did not shorten the
            // input.
            if (result == null || result.length >= source.length) {
                val documentMaxLength = remainedLengthInDocument()
                result = filterInternal(
                    source, sourceStart, sourceEnd, dest, destStart, destEnd, documentMaxLength
                )
                if (result != null) {
                    // Non-null here means the input was cut or rejected by the document limit.
                    listener(documentMaxLength, OnReachMaxLengthListener.LimitedBy.DOCUMENT)
                }
            } else {
                // The component limit cut the input, so the document limit is skipped.
                listener(componentMax, OnReachMaxLengthListener.LimitedBy.COMPONENT)
            }

            return result
        }
    }
}
