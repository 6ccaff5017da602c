package com.navercorp.android.fennonia.document.component.base

import com.google.gson.JsonObject
import com.google.gson.TypeAdapter

/**
 * JSON Tree 기반의 저장 방식
 *
 * 직렬화 된 json 에 [DocumentBase.undefinedFields] 에 보관된 값을 합쳐
 * key 순으로 정렬한 객체를 만든다.
 */
fun toMergedJsonTree(documentObject: Any, typeAdapter: TypeAdapter<Any>): JsonObject =
    toMergedJsonTree2(documentObject, typeAdapter)

/**
 * documentObject must be a DocumentBase, or the cast throws.
 */
fun <T> toMergedJsonTree2(documentObject: T, typeAdapter: TypeAdapter<T>): JsonObject {
    val jsonTree = typeAdapter.toJsonTree(documentObject).asJsonObject
    val undefinedFields = (documentObject as DocumentBase).undefinedFields
    return JsonObject().apply {
        (jsonTree.entrySet() + undefinedFields.entrySet()).sortedBy { it.key }.forEach {
            // sortedBy is stable, so on duplicate keys the undefinedFields entry comes last and
            // replaces the serialized one.
            add(it.key, it.value)
        }
    }
}
