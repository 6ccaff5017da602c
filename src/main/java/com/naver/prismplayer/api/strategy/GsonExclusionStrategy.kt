/*
 * Makes Gson skip every field annotated with Exclude; whole classes are never skipped.
 */
package com.naver.prismplayer.api.strategy

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes
import com.naver.prismplayer.annotation.Exclude

class GsonExclusionStrategy : ExclusionStrategy {
    /**
     * Null field attributes yield null here, so such fields are kept.
     */
    override fun shouldSkipField(f: FieldAttributes?): Boolean =
        f?.getAnnotation(Exclude::class.java) != null

    override fun shouldSkipClass(clazz: Class<*>?): Boolean = false
}
