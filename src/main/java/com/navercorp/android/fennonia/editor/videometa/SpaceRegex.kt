package com.navercorp.android.fennonia.editor.videometa

/**
 * 공백 정규식
 */
internal val SPACE by lazy { "\\s".toRegex() }
