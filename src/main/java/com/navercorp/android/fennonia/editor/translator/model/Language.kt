/*
 * Defines the closed set of translation languages, each pairing a short code with a string
 * resource for its label, plus a lookup from a code back to its language. allLanguages gives a
 * fixed list with AutoDetect first, and findByCode scans that list, so any code missing from it
 * resolves to Unknown.
 */
package com.navercorp.android.fennonia.editor.translator.model

import androidx.annotation.StringRes
import androidx.compose.runtime.Immutable
import com.navercorp.android.fennonia.commons.R

/**
 * Marks instances as unchanging for Compose, so values passed to composables don't by themselves
 * force recomposition.
 */
@Immutable
sealed class Language(
    val code: String,
    @StringRes val nameRes: Int,
) {
    data object Korean : Language("ko", R.string.se_translation_btn_ko)
    data object English : Language("en", R.string.se_translation_btn_en)
    data object Japanese : Language("ja", R.string.se_translation_btn_ja)
    /**
     * Groups both Chinese variants so a single check can match either; their codes carry region
     * suffixes, so a bare "zh" is not found by findByCode.
     */
    sealed class ChineseLanguage(code: String, @StringRes nameRes: Int) : Language(code, nameRes) {
        data object Simplified : ChineseLanguage("zh-CN", R.string.se_translation_btn_zh_ch)
        data object Traditional : ChineseLanguage("zh-TW", R.string.se_translation_btn_zh_tw)
    }
    data object Spanish : Language("es", R.string.se_translation_btn_es)
    data object French : Language("fr", R.string.se_translation_btn_fr)
    data object German : Language("de", R.string.se_translation_btn_de)
    data object Russian : Language("ru", R.string.se_translation_btn_ru)
    data object Portuguese : Language("pt", R.string.se_translation_btn_pt)
    data object Italian : Language("it", R.string.se_translation_btn_it)
    data object Vietnamese : Language("vi", R.string.se_translation_btn_vi)
    data object Thai : Language("th", R.string.se_translation_btn_th)
    data object Indonesian : Language("id", R.string.se_translation_btn_id)
    data object Hindi : Language("hi", R.string.se_translation_btn_hi)
    /**
     * Left out of allLanguages, so it is never offered as a choice and is reached only as the
     * findByCode fallback.
     */
    data object Unknown : Language("unk", R.string.se_translation_btn_unknown)
    data object AutoDetect : Language("auto", R.string.se_translation_btn_auto)

    companion object {
        /**
         * Built on first access and then reused for every later read of allLanguages.
         */
        private val ALL_LANGUAGES: Lazy<List<Language>> = lazy {
            listOf(
                AutoDetect,

                Korean,
                English,
                Japanese,

                ChineseLanguage.Simplified,
                ChineseLanguage.Traditional,

                Spanish,
                French,
                German,
                Russian,
                Portuguese,
                Italian,

                Vietnamese,
                Thai,
                Indonesian,
                Hindi,
            )
        }

        val allLanguages: List<Language>
            get() = ALL_LANGUAGES.value

        fun findByCode(code: String): Language {
            // Exact, case-sensitive match in list order: "ja" gives Japanese, while "JA" or "xx"
            // give Unknown.
            return allLanguages.find { it.code == code } ?: Unknown
        }
    }

}
