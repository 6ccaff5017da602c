/*
 * Holds a user's id, name and url, and any of them may be null.
 */
package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

class User(@Expose val id: String?,
                @Expose val name: String?,
                @Expose val url: String?)
