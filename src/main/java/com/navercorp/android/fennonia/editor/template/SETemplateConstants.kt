package com.navercorp.android.fennonia.editor.template

/**
 * 추천 템플릿
 */
internal const val TMP_RECOMMENDED = 0
/**
 * 부분 템플릿
 */
internal const val TMP_PARTIAL = 1

/**
 * 나의 템플릿
 */
internal const val TMP_MY = 2

/**
 * 템플릿 수
 */
internal const val TMP_COUNT = 4
