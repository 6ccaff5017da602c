/*
 * Gson-mapped holder whose only field is an optional VideoSlideApp.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Addon(
    @Expose val videoSlideApp: VideoSlideApp?
)
