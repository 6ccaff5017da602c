package com.navercorp.fennonia.core.customspec

import com.navercorp.android.fennonia.commons.EditorKey
import java.util.EnumMap

/**
 * Editor configs for overall components.
 * This includes text line spacing.
 */
open class SEConfigs {
    enum class LineSpacingFor(val defaultValue: Float) {
        TEXT(1.8f),
        QUOTE_VALUE(1.8f),
        QUOTE_SOURCE(1.5f),
        SECTION_TITLE(1.6f),
        TABLE(1.6f)
    }

    val textLineSpacingMap: MutableMap<LineSpacingFor, Float> = object : EnumMap<LineSpacingFor, Float>(LineSpacingFor::class.java) {
        // Unset keys fall back to their enum default, and a null key reads as TEXT, so TEXT gives
        // 1.8f until overridden.
        override fun get(key: LineSpacingFor?): Float {
            return super.get(key ?: LineSpacingFor.TEXT) ?: key?.defaultValue ?: LineSpacingFor.TEXT.defaultValue
        }
    }

    /**
     * 대표 이미지 지정 가능 여부. 문단 변환기가 읽고, 에디터 설정이 덮어쓴다.
     */
    open val supportRepresentativeImage: Boolean
        get() = true

    /**
     * 이 에디터에서 쓰지 않는 컴포넌트 ctype. 기본은 없음; 에디터 설정이 자기 규칙으로 더한다.
     */
    open fun getExcludedCtypes(editorKey: EditorKey): Set<String> = emptySet()
}
