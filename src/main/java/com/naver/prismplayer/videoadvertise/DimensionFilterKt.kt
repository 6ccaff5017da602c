/*
 * Reports whether a nullable string contains "dimension=360"; null gives false.
 */
package com.naver.prismplayer.videoadvertise

fun String?.isDimension360(): Boolean = this?.contains("dimension=360") ?: false
