package com.naver.prismplayer.ui

enum class RepeatMode {
    /**
     * No looping: neither the current nor the first Media is replayed.
     */
    NONE,
    /**
     * 현재 재생중인 [Media] 반복재생
     */
    ONE,
    /**
     * 순서에 맞춰 다음 [Media] 들을 재생, 마지막 항목 다음에는 첫번째 항목 재생.
     */
    ALL
}
