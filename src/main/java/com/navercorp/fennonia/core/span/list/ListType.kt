/*
 * Source-only annotation that limits a String to the two list type constants.
 */
package com.navercorp.fennonia.core.span.list

import androidx.annotation.StringDef
import kotlin.annotation.AnnotationRetention

@StringDef(DECIMAL_LIST, BULLET_LIST)
@Retention(AnnotationRetention.SOURCE)
annotation class ListType
