/*
 * Gson-mapped pair of nullable video and audio bitrates, held as doubles.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Bitrate(
    @Expose val video: Double?,
    @Expose val audio: Double?
)
