package com.navercorp.android.fennonia.editor.videometa

/**
 * 태그에 사용할 수 없는 특수문자 정규식
 */
internal val UNACCEPTED_TAG_CHARS by lazy { "[^\\w\\s]".toRegex() }
