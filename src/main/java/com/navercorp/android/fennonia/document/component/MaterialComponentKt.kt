/*
 * Declares top-level string keys, grouped by category prefix, of the kind MaterialComponent's
 * lookups take as labelName; the JvmName fixes the class name Java callers use for them as
 * MaterialComponentKt.
 */
@file:JvmName("MaterialComponentKt")

package com.navercorp.android.fennonia.document.component

/**
 * Broadcast and movie keys share the same strings, so either constant matches the same detailInfo
 * entry.
 */
const val BROADCAST_LABEL_MAKINGYEAR = "makingYear"
const val BROADCAST_LABEL_DIRECTORS = "directors"
const val BROADCAST_LABEL_ACTORS = "actors"

const val MOVIE_LABEL_MAKINGYEAR = "makingYear"
const val MOVIE_LABEL_DIRECTORS = "directors"
const val MOVIE_LABEL_ACTORS = "actors"

const val MUSIC_LABEL_ARTIST = "artist"
const val MUSIC_LABEL_RELEASE = "release"

const val BOOK_LABEL_AUTHOR = "author"
const val BOOK_LABEL_PUBLISHER = "publisher"
const val BOOK_LABEL_PUBLISDAY = "publishDay"

const val SHOPPING_LABEL_TYPE = "type"
const val SHOPPING_LABEL_NAVER_PAY = "nPayPcType"
const val SHOPPING_LABEL_MBL_NAVER_PAY = "nPayMblType"
const val SHOPPING_LABEL_PRICE = "price"
const val SHOPPING_LABEL_MALL_NAME_ORG = "mallNameOrg"

const val SHOW_LABEL_PLACE = "locationName"
const val SHOW_LABEL_PERIOD = "period"
const val SHOW_LABEL_GENRE = "genre"

const val NEWS_LABEL_SUBCONTENT = "subcontent"
const val NEWS_LABEL_OFFICEHNAME = "officeHname"
