/*
 * The two list arrangements, which choose row height and image request options.
 */
package com.navercorp.android.fennonia.editor.webtoon

enum class SEWebtoonLayout {
    Horizontal, Vertical
}
