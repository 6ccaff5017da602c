package com.naver.prismplayer.player

enum class CacheStrategy {
    /**
     * Prism Player Cache 전략을 사용하지 않습니다.
     */
    NONE,

    /**
     * Prism Player Cache 를 읽고 씁니다.
     */
    READ_WRITE,

    /**
     * Prism Player Cache 를 읽기만 합니다.
     */
    READ;

    /**
     * READ_WRITE can both read and write; NONE can do neither.
     */
    val canRead: Boolean
        get() = this == READ_WRITE || this == READ

    val canWrite: Boolean
        get() = this == READ_WRITE
}
