/*
 * Gson-mapped DRM description with required license URL and source, plus nullable type,
 * certification URL and sourceFrom.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Drm(
    @Expose val type: String?,
    @Expose val certificationUrl: String?,
    @Expose val licenseUrl: String,
    @Expose val source: String,
    @Expose val sourceFrom: String?
)
