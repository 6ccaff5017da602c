package com.naver.prismplayer.ui.option

/**
 * @약어: OptionDisplayName
 * @내용: Option 이름을 형성 하기 위한 데이터 클래스
 */
data class OptionDisplayName(
    /**
     * 기본 라벨
     */
    val text:String,
    /**
     * 보조 라벨 1
     */
    val label1: String = "",
    /**
     * 보조 라벨 2
     */
    val label2: String = "",
    /**
     * 보조 라벨 3
     */
    val label3: String = ""
)
