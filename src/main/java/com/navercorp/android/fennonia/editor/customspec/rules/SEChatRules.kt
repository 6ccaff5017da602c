package com.navercorp.android.fennonia.editor.customspec.rules

/**
 * Defaults are sample values; subclasses override the owner name and participants.
 */
open class SEChatRules {

    /** 기본값은 '사쿠라'로 한다. */
    open var ownerName: String = "さくら"

    /** 기본값은 예제 사용자 4명이다. */
    open val participant: List<String> = listOf(
        "Brown" , "Cony", "Sally", "Choco"
    )
}
