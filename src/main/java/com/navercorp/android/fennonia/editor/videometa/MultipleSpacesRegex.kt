package com.navercorp.android.fennonia.editor.videometa

/**
 *  연속 공백 정규식
 */
internal val MULTIPLE_SPACES by lazy { "\\s+".toRegex() }
