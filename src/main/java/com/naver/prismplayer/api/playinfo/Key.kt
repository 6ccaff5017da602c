package com.naver.prismplayer.api.playinfo

import com.google.gson.annotations.Expose

/**
 * A typed name-value entry of a stream or download, e.g. type "url" name "auth" (license URL) or
 * type "checksum" name "MD5".
 */
class Key(@Expose val type: String?, @Expose val name: String, @Expose val value: String?)
