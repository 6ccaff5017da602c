package com.naver.prismplayer

fun Feature.isSupported(declaredFeatures: Set<Feature>?): Boolean {
    // A null declared set counts as not supported.
    return isSupported && declaredFeatures?.contains(this) == true
}

// check if all specified features are supported and contained in this collection
fun Collection<Feature>?.isSupportedAllOf(vararg features: Feature): Boolean {
    // With no features passed, a non-null collection yields true, since all() on nothing is true.
    if (this == null) return false
    return features.all { it.isSupported && it in this }
}
