/*
 * Holds a nullable type string and a nullable params string.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class VideoSlideApp(@Expose val type: String?,
                    @Expose val params: String?)
