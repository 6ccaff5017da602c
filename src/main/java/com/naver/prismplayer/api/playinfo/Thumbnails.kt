package com.naver.prismplayer.api.playinfo

import json.JsonField

/**
 * Both lists are nullable, so a Thumbnails may carry neither thumbnails nor sprites.
 */
class Thumbnails(@JsonField val list: List<Thumbnail>?,
                      @JsonField val sprites: List<Sprite>?)
