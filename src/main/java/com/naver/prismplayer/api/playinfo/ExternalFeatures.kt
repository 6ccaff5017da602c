package com.naver.prismplayer.api.playinfo

import lc.a_2

/**
 * loudnessNormalization is nullable, so this feature may be absent entirely.
 */
class ExternalFeatures(@a_2 val loudnessNormalization: ExternalFeature?)
