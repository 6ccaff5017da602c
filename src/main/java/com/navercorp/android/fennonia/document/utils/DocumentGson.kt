package com.navercorp.android.fennonia.document.utils

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.navercorp.android.fennonia.document.component.base.DocumentBase

import java.io.Reader

/**
 * Gson을 사용한 JSON deserialization 함수들
 *
 * DocumentBase 자체는 허용하지 않고 그 하위 타입만 인자로 받습니다.
 * @param T 반환할 Document의 클래스 타입입니다. DocumentBase의 하위 타입만 가능합니다
 */
@PublishedApi
internal fun <T : DocumentBase> checkDocumentClass(clazz: Class<T>) {
    // Only the exact base class is refused; every subclass passes.
    require(clazz != DocumentBase::class.java) {
        "must use descendants of DocumentBase"
    }
}

/**
 * [DocumentBase]를 [JsonElement]로부터 객체로 변환합니다.
 */
inline fun <reified T : DocumentBase> Gson.fromJsonElement(jsonElement: JsonElement): T {
    // reified T carries the runtime class, so a bad type fails with IllegalArgumentException
    // before any parsing.
    checkDocumentClass(T::class.java)
    return fromJson(jsonElement, T::class.java)
}

/**
 * [DocumentBase]를 [Reader]로부터 객체로 변환합니다.
 */
inline fun <reified T : DocumentBase> Gson.fromReader(reader: Reader): T {
    checkDocumentClass(T::class.java)
    return fromJson(reader, T::class.java)
}

/**
 * [DocumentBase]를 [String]으로부터 객체로 변환합니다.
 */
inline fun <reified T : DocumentBase> Gson.fromJson(json: String): T {
    checkDocumentClass(T::class.java)

    // This resolves to Gson's member fromJson(String, Class), which takes precedence over this
    // extension, so there is no recursion.
    return fromJson(json, T::class.java)
}
