/*
 * Lists the material search categories and gives each one a stable id, an item layout, a tab title
 * resource, nClickTab and nClickSelect codes, and a suspend request that calls one
 * MaterialSearchApi list method. Because every request has the same shape (the api, a String and a
 * string map in, a MaterialList of some MaterialItem subtype out), a caller can fetch results for
 * any category without branching on it. All entries share the same SearchCategory behaviour: a
 * MaterialTagSearchFragment tab, a MaterialImageTagViewHolder, and SEMaterialTagViewModel.of to
 * rebuild a view model from a stored tag.
 */
package com.navercorp.android.fennonia.editor.imagetag.search.material

import android.view.View
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.commons.EditorKey
import document.subcomponent.MediaTagLinkSubComponent
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewHolder
import com.navercorp.android.fennonia.editor.imagetag.ImageTagViewModel
import com.navercorp.android.fennonia.editor.imagetag.MaterialImageTagViewHolder
import com.navercorp.android.fennonia.editor.imagetag.search.CategoryTabFragment
import com.navercorp.android.fennonia.editor.imagetag.search.SearchCategory
import com.navercorp.android.fennonia.editor.viewmodel.type.SESearchCategoryViewModel
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.model.material.MaterialList
import com.navercorp.android.fennonia.network.model.material.MaterialItem

enum class MaterialTag(
    override val id: String,
    @LayoutRes val layout: Int,
    @StringRes override val displayName: Int,
    override val nClickTab: String,
    override val nClickSelect: String,
    val request: suspend (MaterialSearchApi, String, Map<String, String>) -> MaterialList<out MaterialItem>,
) : SearchCategory {
    Book(
        id = ID_BOOK,
        layout = R.layout.se_tag_search_book_item,
        displayName = R.string.se_tab_name_material_book,
        nClickTab = "rlt*c.book",
        nClickSelect = "rlt*s.book",
        request = MaterialSearchApi::requestMaterialBookList
    ),
    Movie(
        id = ID_MOVIE,
        layout = R.layout.se_tag_search_movie_item,
        displayName = R.string.se_tab_name_material_movie,
        nClickTab = "rlt*c.movie",
        nClickSelect = "rlt*s.movie",
        request = MaterialSearchApi::requestMaterialMovieList
    ),
    Broadcast(
        id = ID_BROADCAST,
        layout = R.layout.se_tag_search_broadcast_item,
        displayName = R.string.se_tab_name_broadcast,
        nClickTab = "rlt*c.tv",
        nClickSelect = "rlt*s.tv",
        request = MaterialSearchApi::requestMaterialBroadcastList
    ),
    Show(
        id = ID_SHOW,
        layout = R.layout.se_tag_search_show_item,
        displayName = R.string.se_tab_name_material_show,
        nClickTab = "rlt*c.show",
        nClickSelect = "rlt*s.show",
        request = MaterialSearchApi::requestMaterialShowList
    ),
    Music(
        id = ID_MUSIC,
        layout = R.layout.se_tag_search_music_item,
        displayName = R.string.se_tab_name_material_music,
        nClickTab = "rlt*c.music",
        nClickSelect = "rlt*s.music",
        request = MaterialSearchApi::requestMaterialMusicList
    ),
    Shopping(
        id = ID_SHOPPING,
        layout = R.layout.se_tag_search_shopping_item,
        displayName = R.string.se_tab_name_material_shopping,
        nClickTab = "rlt*c.shopping",
        nClickSelect = "rlt*s.shopping",
        request = MaterialSearchApi::requestMaterialShoppingList
    ),
    News(
        id = ID_NEWS,
        layout = R.layout.se_tag_search_news_item,
        displayName = R.string.se_tab_name_material_news,
        nClickTab = "rlt*c.news",
        nClickSelect = "rlt*s.news",
        request = MaterialSearchApi::requestMaterialNewsList
    ),
    Travel(
        id = ID_TRAVEL,
        layout = R.layout.se_tag_search_travel_item,
        displayName = R.string.se_tab_name_material_travel,
        nClickTab = "rlt*c.travel",
        nClickSelect = "rlt*s.travel",
        request = MaterialSearchApi::requestMaterialTravelList
    );

    /**
     * Every entry builds the same fragment from the editorKey alone, and the entry itself is not
     * passed to newInstance.
     */
    override fun createCategoryTabFragment(editorKey: EditorKey): CategoryTabFragment {
        return MaterialTagSearchFragment.newInstance(editorKey)
    }

    /**
     * The return type allows null, but this implementation always builds a
     * MaterialImageTagViewHolder, whatever the entry.
     */
    override fun createImageTagViewHolder(
        itemView: View,
        viewModel: ImageTagViewModel
    ): ImageTagViewHolder? {
        return MaterialImageTagViewHolder(itemView, viewModel)
    }

    /**
     * The editorKey is ignored here, so the view model depends only on the tag, and the nullable
     * return type leaves room for SEMaterialTagViewModel.of to produce none.
     */
    override fun convertViewModelFromTag(
        tag: MediaTagLinkSubComponent,
        editorKey: EditorKey
    ): SESearchCategoryViewModel? {
        return SEMaterialTagViewModel.of(tag)
    }
}

/**
 * These are the values of each entry's id: every one starts with material- and no two are equal.
 */
const val ID_BOOK = "material-book"
const val ID_MOVIE = "material-movie"
const val ID_BROADCAST = "material-broadcast"
const val ID_SHOW = "material-show"
const val ID_MUSIC = "material-music"
const val ID_SHOPPING = "material-shopping"
const val ID_NEWS = "material-news"
const val ID_TRAVEL = "material-travel"
