package com.navercorp.fennonia.core.customspec.resource

import android.annotation.SuppressLint

@SuppressLint("DefaultLocale")
open class SEFontSizeResource {

    companion object {

        // 기본 font size 16
        const val DEFAULT_FONT_SIZE: Int = 16

        const val SE_FONT_SIZE_CODE_PREFIX: String = "fs"

        const val DEFAULT_BASE_FONT_SIZE_CODE: String = "fs15"

        private const val DEFAULT_KEY = "default"
    }

    open val defaultFontSizeMap: Map<String, Int> = linkedMapOf(
        "fs11" to 13,
        "fs13" to 15,
        "fs15" to 16,
        "fs16" to 17,
        "fs19" to 20,
        "fs24" to 22,
        "fs28" to 23,
        "fs30" to 26,
        "fs34" to 27,
        "fs38" to 28,

        )

    val fontSizeMap: LinkedHashMap<String, Map<String, Int>> = linkedMapOf()

    /**
     * 기본 polaris font size 코드
     */
    open fun getBaseFontSizeCode(ctype: String): String = DEFAULT_BASE_FONT_SIZE_CODE

    /**
     * polaris font size code에 해당하는 font size를 반환한다.
     * @param fontSizeCode fs15 형식으로 표현된 SE font size code
     */
    fun getFontSize(ctype: String, fontSizeCode: String?): Int {
        // Falls back in order: the given code, then the ctype's base code, then 16. For example,
        // unknown "fs99" with the default map resolves via fs15 to 16.
        return fontSizeCode?.let { getFontSizeMap(ctype)[fontSizeCode] }
            ?: getFontSizeMap(ctype)[getBaseFontSizeCode(ctype)] ?: DEFAULT_FONT_SIZE

    }

    /**
     * 전달된 fontSize와 일치하는 Polaris font size code를 반환한다.
     * @param fontSize 폰트사이즈 값
     * @return fs15 형식의 Polaris font size code
     */
    fun getFontSizeCode(ctype: String, fontSize: Int): String? {
        // Returns the first code in map order with that size, or null if none matches.
        for (f in getFontSizeMap(ctype)) {
            if (f.value == fontSize) return f.key
        }

        return null
    }

    fun getFontSizeMap(ctype: String): Map<String, Int> {
        // An unknown ctype uses the "default" entry, which is seeded from defaultFontSizeMap on
        // first lookup and reused after that.
        return fontSizeMap[ctype] ?: (fontSizeMap[DEFAULT_KEY] ?: defaultFontSizeMap.also {
            fontSizeMap[DEFAULT_KEY] = it
        })
    }
}
