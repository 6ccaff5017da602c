package com.navercorp.android.fennonia.editor.videometa

/**
 * 개행 정규식
 */
internal val NEW_LINE by lazy { "\n".toRegex() }
