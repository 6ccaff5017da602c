package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Every field is nullable, so a User may exist with no id.
 */
class User(@JsonField val id: String?,
                @JsonField val name: String?,
                @JsonField val url: String?)
