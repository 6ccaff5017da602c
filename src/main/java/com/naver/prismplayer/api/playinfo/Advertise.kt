/*
 * Gson-mapped ad settings with nullable usage flags, an Inline payload, URL and info strings.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Advertise(
    @Expose val usable: Boolean?,
    @Expose val useInline: Boolean?,
    @Expose val inline: Inline?,
    @Expose val url: String?,
    @Expose val info: String?
)
