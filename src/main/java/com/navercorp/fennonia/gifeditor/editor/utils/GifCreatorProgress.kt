package com.navercorp.fennonia.gifeditor.editor.utils

/**
 * gif 생성 진행률 및 생성 완료시 생성된 파일 경로를 나타낸다.
 * gif 생성을 시작하면 100%보다 낮은 progress를 path는 null로 emit 한다.
 * gif 생성이 실패하면 100%인 progress를 emit 한다.
 * gif 생성이 완료되면 100%인 progress를 path는 생성된 파일의 절대 경로로 emit 한다.
 */
data class GifCreatorProgress(val progress: Int, val path: String? = null)
