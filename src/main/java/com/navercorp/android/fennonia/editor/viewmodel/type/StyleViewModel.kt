/*
 * Exposes a style's icon as a resource id and an optional name.
 */
package com.navercorp.android.fennonia.editor.viewmodel.type

import androidx.annotation.AnyRes

interface StyleViewModel {

    // 구현부 메서드
    @get:AnyRes
    var iconRes: Int
    val iconName: String?

}
