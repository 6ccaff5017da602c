/*
 * A Descriptor that also carries an optional loudness normalization setting.
 */
package com.naver.prismplayer.api.playinfo.dash

class Role(
    schemeIdUri: String,
    value: String? = null,
    id: String? = null,
    val normalize: LoudnessNormalize? = null
) : Descriptor(schemeIdUri, value, id)
