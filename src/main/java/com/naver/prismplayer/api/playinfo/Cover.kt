/*
 * Gson-mapped cover entry made of a type string and a source string.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class Cover(@Expose val type: String, @Expose val source: String)
