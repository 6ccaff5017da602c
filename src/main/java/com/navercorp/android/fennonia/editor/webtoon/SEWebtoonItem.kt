/*
 * Base type for list entries, tagging each as an add slot or an image.
 */
package com.navercorp.android.fennonia.editor.webtoon

sealed class SEWebtoonItem(val viewType: Type) {
    enum class Type {
        Add,
        Image
    }
}
