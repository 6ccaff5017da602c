/*
 * Maps each MaterialItem subclass to its Material category, which MaterialItemViewModel uses as
 * its view type; the JvmName sets the Java class name to MaterialKt.
 */
@file:JvmName("MaterialKt")

package com.navercorp.android.fennonia.editor.material

import com.navercorp.android.fennonia.network.model.material.MaterialBook
import com.navercorp.android.fennonia.network.model.material.MaterialBroadcast
import com.navercorp.android.fennonia.network.model.material.MaterialItem
import com.navercorp.android.fennonia.network.model.material.MaterialMovie
import com.navercorp.android.fennonia.network.model.material.MaterialMusic
import com.navercorp.android.fennonia.network.model.material.MaterialNews
import com.navercorp.android.fennonia.network.model.material.MaterialPhoto
import com.navercorp.android.fennonia.network.model.material.MaterialShopping
import com.navercorp.android.fennonia.network.model.material.MaterialShow

val MaterialItem.material: Material
    get() {
        // Any subclass not listed throws IllegalStateException, so a new item type needs a branch
        // here before it can be shown in the list.
        return when (this) {
            is MaterialBook -> Material.Book
            is MaterialBroadcast -> Material.Broadcast
            is MaterialMovie -> Material.Movie
            is MaterialMusic -> Material.Music
            is MaterialNews -> Material.News
            is MaterialShopping -> Material.Shopping
            is MaterialPhoto -> Material.Photo
            is MaterialShow -> Material.Show
            else -> throw IllegalStateException("새로운 글감을 추가하면 여기에 매핑 정보를 추가해야합니다. ")
        }
    }
