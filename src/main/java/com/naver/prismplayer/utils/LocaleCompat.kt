/*
 * LocaleCompat pairs a Locale with a display name and an optional script label, and its companion
 * turns language codes into such objects and converts between two- and three-letter codes. Lookups
 * try a fixed table of custom entries first, then a table built from the JVM's available locales,
 * and finally build a plain Locale from the input. All three lookup maps are lazy, so each is
 * built on its first use.
 */
package com.naver.prismplayer.utils

import java.util.Locale

@Suppress("SpellCheckingInspection", "UNUSED_PARAMETER")
class LocaleCompat(
    val locale: Locale,
    val displayName: String = locale.getDisplayName(locale).replaceFirstChar {
        if (it.isLowerCase()) it.titlecase(locale) else it.toString()
    },
    val script: String? = null
) {

    companion object {
        val THAI: Locale = Locale("th", "TH")
        val HONG_KONG_CHINESE: Locale = Locale("zh", "HK")
        val SINGAPORE_CHINESE: Locale = Locale("zh", "SG")
        val SPAIN_SPANISH: Locale = Locale("es", "ES")
        val INDONESIAN: Locale = Locale("in", "ID")
        val MALAYSIAN: Locale = Locale("ms", "MY")
        val VIETNAMESE: Locale = Locale("vi", "VN")
        val PORTUGUESE: Locale = Locale("pt", "PT")
        val BRAZILIAN_PORTUGUESE: Locale = Locale("pt", "BR")
        val TURKISH: Locale = Locale("tr", "TR")
        val RUSSIAN: Locale = Locale("ru", "RU")

        /**
         * Several keys share one locale (zcn/zho, fre/fra); mapOf keeps insertion order, so
         * reverse lookups return the first key listed, e.g. Locale.FRANCE gives "fre".
         */
        private val customLocaleCompatMap: Lazy<Map<String, LocaleCompat>> = lazy {
            mapOf(
                Pair("eng", LocaleCompat(Locale.US, displayName = "English")),
                Pair("tha", LocaleCompat(THAI, displayName = "ไทย")),
                Pair("twn", LocaleCompat(Locale.TAIWAN, displayName = "中文", script = "繁體")),
                Pair("kor", LocaleCompat(Locale.KOREA, displayName = "한국어")),
                Pair("zhk", LocaleCompat(HONG_KONG_CHINESE, displayName = "中文", script = "香港")),
                Pair("zcn", LocaleCompat(Locale.CHINA, displayName = "中文", script = "简体")),
                Pair("zho", LocaleCompat(Locale.CHINA, displayName = "中文", script = "简体")),
                Pair("jpn", LocaleCompat(Locale.JAPAN, displayName = "日本語")),
                Pair("spa", LocaleCompat(SPAIN_SPANISH, displayName = "Español", script = "España")),
                Pair("ind", LocaleCompat(INDONESIAN, displayName = "Indonesia")),
                Pair("mys", LocaleCompat(MALAYSIAN, displayName = "Malaysia")),
                Pair("vie", LocaleCompat(VIETNAMESE, displayName = "Tiếng Việt")),
                Pair("por", LocaleCompat(PORTUGUESE, displayName = "Português")),
                Pair("bra", LocaleCompat(BRAZILIAN_PORTUGUESE, displayName = "Português", script = "Brasil")),
                Pair("tur", LocaleCompat(TURKISH, displayName = "Türkçe")),
                Pair("ita", LocaleCompat(Locale.ITALY, displayName = "Italiano")),
                Pair("deu", LocaleCompat(Locale.GERMANY, displayName = "Deutsch")),
                Pair("rus", LocaleCompat(RUSSIAN, displayName = "Русский")),
                Pair("fre", LocaleCompat(Locale.FRANCE, displayName = "Français")),
                Pair("fra", LocaleCompat(Locale.FRANCE, displayName = "Français")),
            )
        }

        /**
         * Maps each available locale's lowercased three-letter language to its two-letter
         * language; locales whose isO3Language throws are skipped, and when several locales share
         * a code, toMap keeps the last.
         */
        private val systemLanguageMap: Lazy<Map<String, String>> = lazy {
            Locale.getAvailableLocales()
                .mapNotNull { locale ->
                    locale.runCatching { this.isO3Language }
                        .getOrNull()
                        ?.toLowerCaseUs()
                        ?.emptyToNull()
                        ?.let { Pair(it, locale.language) }
                }
                .toMap()
        }

        /**
         * Keyed by the whole hyphenated string that parseLocale receives; the mapped code is
         * looked up through findEntry with no region.
         */
        private val additionalIsoLanguageReplacements: Lazy<Map<String, String>> = lazy {
            mapOf(
                "ms-ind" to "in",
                "no-nob" to "nb",
                "no-nno" to "nn",
                "ak-twi" to "tw",
                "hbs-bos" to "bs",
                "hbs-hrv" to "hr",
                "hbs-srp" to "sr"
            )
        }

        /**
         * Looks up a 2-letter language (with optional region) or a 3-letter key,
         * falling back to parsing the value as a language tag such as "en_US".
         */
        @JvmStatic
        fun find(language: String?, region: String? = null): LocaleCompat? {
            // A null lookup falls through to parseLocale on the whole string, e.g. "xyz" is no key
            // and yields LocaleCompat(Locale("xyz")); region is ignored for three-letter input.
            return when {
                language == null -> null
                language.length == 2 -> findEntry(language, region)?.second
                language.length == 3 -> findByKey(language)
                else -> null
            }.let { it ?: language?.let { parseLocale(it) } }
        }

        /**
         * Blank language gives null. Matches an exact locale, or any entry with the same language
         * when region is null; the first in table order wins, so ("zh", null) gives "twn". A blank
         * but non-null region builds a language-only locale yet disables the language-only match,
         * so ("zh", "") finds nothing.
         */
        fun findEntry(language: String, region: String?): Pair<String, LocaleCompat>? {
            return language.takeIf { it.isNotBlank() }
                ?.let {
                    val locale = createLocale(language, region)
                    customLocaleCompatMap.value.entries
                        .firstOrNull { (_, value) ->
                            value.locale == locale || region == null && value.locale.language == language
                        }?.let { Pair(it.key, it.value) }
                }
        }

        /**
         * Keys are matched case-insensitively, so "JPN" finds the "jpn" entry.
         */
        fun findByKey(key: String): LocaleCompat? {
            return key.takeIf { it.isNotBlank() }
                ?.let { customLocaleCompatMap.value[it.lowercase(Locale.US)] }
        }

        /**
         * Custom keys win over system codes, e.g. "ja" gives "jpn" and "fr" gives "fre"; input
         * that is not two letters, or is unknown, is returned unchanged.
         */
        @JvmStatic
        fun toIso3Language(iso2Language: String, region: String? = null): String {
            return iso2Language.takeIf { it.length == 2 }
                ?.let { findEntry(it, region) }
                ?.first
                ?: iso2Language.takeIf { it.length == 2 }
                    ?.let { l -> systemLanguageMap.value.entries.firstOrNull { e -> e.value == l } }
                    ?.key
                ?: iso2Language
        }

        /**
         * E.g. "fra" gives "fr" through the custom table; the system-map fallback is
         * case-sensitive, and input of any other length is returned unchanged.
         */
        @JvmStatic
        fun toIso2Language(iso3Language: String): String {
            return iso3Language.takeIf { it.length == 3 }
                ?.let {
                    findByKey(it)?.locale?.language
                        ?: systemLanguageMap.value[it]
                } ?: iso3Language
        }

        fun createLocale(language: String, region: String? = null): Locale {
            // A null or blank region yields a language-only locale.
            return if (region.isNullOrBlank()) {
                Locale(language)
            } else {
                Locale(language, region)
            }
        }

        @JvmStatic
        fun normalizeLanguage(language: String): String {
            // Only three-letter codes are converted; anything else passes through unchanged.
            return language.takeIf { it.length == 3 }
                ?.let { toIso2Language(it) }
                ?: language
        }

        fun parseLocale(s: String): LocaleCompat? {
            // -1 when there is no separator; a separator at index 0 is treated the same way, as a
            // bare language.
            val index: Int = s.indexOfFirst { it == '_' || it == '-' }

            // Everything after the first separator becomes the region, e.g. "en_US" gives
            // Locale("en", "US"); any exception from construction yields null.
            return s.runCatching {
                index.takeIf { it > 0 }
                    ?.let {
                        additionalIsoLanguageReplacements.value[s]
                            ?.let { findEntry(it, null)?.second }
                            ?: Locale(
                                s.substring(0, it),
                                s.substring(it + 1)
                            ).let { LocaleCompat(it) }
                    } ?: LocaleCompat(Locale(s))
            }.getOrNull()
        }
    }
}
