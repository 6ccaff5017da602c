/*
 * Declares a field annotation that stays visible through reflection at run time.
 */
package com.naver.prismplayer.annotation

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.AnnotationTarget

@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Exclude
