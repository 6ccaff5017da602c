/*
 * Gson-mapped subtitle track described by language, country, locale, label and subLabel, a source,
 * a type and fanName, all required strings.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Caption(
    @Expose val language: String,
    @Expose val country: String,
    @Expose val locale: String,
    @Expose val label: String,
    @Expose val source: String,
    @Expose val type: String,
    @Expose val fanName: String,
    @Expose val subLabel: String
)
