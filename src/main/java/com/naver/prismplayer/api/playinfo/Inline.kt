/*
 * Gson-mapped inline payload, referenced by Advertise, holding nullable type and data strings.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Inline(
    @Expose val type: String?,
    @Expose val data: String?
) {
}
