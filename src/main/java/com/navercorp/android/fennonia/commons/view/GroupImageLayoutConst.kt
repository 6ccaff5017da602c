package com.navercorp.android.fennonia.commons.view

/**
 * 그룹이미지 레이아웃의 종류
 */
object GroupImageLayoutConst {
    /**
     * 그룹 레이아웃의 형태가 정해지지 않음
     */
    const val NO_GROUP = -1

    /**
     * 주어진 이미지 개수만큼 배치
     */
    const val COLLAGE = 0

    /**
     * 이미지들로 슬라이드
     */
    const val SLIDE = 1
}
