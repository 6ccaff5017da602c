/*
 * Gson-mapped caption set: a captionLang string plus the list of Caption tracks.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Captions(
    @Expose val captionLang: String,
    @Expose val list: List<Caption>
)
