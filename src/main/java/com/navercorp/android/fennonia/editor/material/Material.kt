/*
 * Lists the material-attachment tabs, and each constant holds all of its tab's settings: row
 * layout, tab and header strings, two click-tracking codes and a search request. Callers pick a
 * constant and read its tab-specific values, so adding a tab means adding one constant with all
 * six values. The request is an unbound member reference on MaterialSearchApi. It is called with
 * the API instance first, then a String and a String map, and only from a coroutine because it
 * suspends. It returns a MaterialList of some MaterialItem subtype.
 */
package com.navercorp.android.fennonia.editor.material

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.navercorp.android.fennonia.editor.R
import com.navercorp.android.fennonia.network.apis.MaterialSearchApi
import com.navercorp.android.fennonia.network.model.material.MaterialList
import com.navercorp.android.fennonia.network.model.material.MaterialItem

/**
 * 자료첨부 탭 분류
 *
 * @property layout 자료첨부 목록에 사용되는 ViewHolder 리소스
 * @property displayName 자료첨부 탭 상단에 있는 컨텐츠 타입 문자열 리소스
 * @property recommendHeaderWord 자료첨부 컨텐츠 세부 목록 상단에 있는 설명 문자열 리소스
 * @property nClickTab 추천탭을 클릭 했을 때 사용하는 naver click 코드
 * @property nClickSelect 자료첨부을 추가할 때 사용하는 naver click 코드
 * @property request API 요청에 사용하는 함수
 */
enum class Material(
        @LayoutRes val layout: Int,
        @StringRes val displayName: Int,
        @StringRes val recommendHeaderWord: Int,
        val nClickTab: String,
        val nClickSelect: String,
        val request: suspend (MaterialSearchApi, String, Map<String, String>) -> MaterialList<out MaterialItem>
) {
    /**
     * Declaration order sets each constant's ordinal and the order of values(), so reordering
     * constants changes any lookup that goes by position.
     */
    Photo(
            layout = R.layout.material_search_photo,
            displayName = R.string.se_tab_name_material_photo,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_photo,
            nClickTab = "rlm*c.photo",
            nClickSelect = "rlm*s.photo",
            request = MaterialSearchApi::requestMaterialPhotoList
    ),
    /**
     * Tracking codes come in pairs, rlm*c.<key> for a tab click and rlm*s.<key> for a selection,
     * and here the key is the constant name in lowercase.
     */
    Book(
            layout = R.layout.material_search_book_item,
            displayName = R.string.se_tab_name_material_book,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_book,
            nClickTab = "rlm*c.book",
            nClickSelect = "rlm*s.book",
            request = MaterialSearchApi::requestMaterialBookList
    ),
    Movie(
            layout = R.layout.material_search_movie_item,
            displayName = R.string.se_tab_name_material_movie,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_movie,
            nClickTab = "rlm*c.movie",
            nClickSelect = "rlm*s.movie",
            request = MaterialSearchApi::requestMaterialMovieList
    ),
    /**
     * This entry's tracking key is tv, not broadcast, so building the codes from the constant name
     * would give wrong codes for this tab.
     */
    Broadcast(
            layout = R.layout.material_search_broadcast_item,
            displayName = R.string.se_tab_name_broadcast,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_broadcast,
            nClickTab = "rlm*c.tv",
            nClickSelect = "rlm*s.tv",
            request = MaterialSearchApi::requestMaterialBroadcastList
    ),
    /**
     * The layout is the ViewHolder resource for this tab's rows, so its views should match the
     * item type that this constant's request returns.
     */
    Show(
            layout = R.layout.material_search_show_item,
            displayName = R.string.se_tab_name_material_show,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_show,
            nClickTab = "rlm*c.show",
            nClickSelect = "rlm*s.show",
            request = MaterialSearchApi::requestMaterialShowList
    ),
    Music(
            layout = R.layout.material_search_music_item,
            displayName = R.string.se_tab_name_material_music,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_music,
            nClickTab = "rlm*c.music",
            nClickSelect = "rlm*s.music",
            request = MaterialSearchApi::requestMaterialMusicList
    ),
    Shopping(
            layout = R.layout.material_search_shopping_item,
            displayName = R.string.se_tab_name_material_shopping,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_photo,
            nClickTab = "rlm*c.shopping",
            nClickSelect = "rlm*s.shopping",
            request = MaterialSearchApi::requestMaterialShoppingList
    ),
    News(
            layout = R.layout.material_search_news_item,
            displayName = R.string.se_tab_name_material_news,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_news,
            nClickTab = "rlm*c.news",
            nClickSelect = "rlm*s.news",
            request = MaterialSearchApi::requestMaterialNewsList
    ),
    /**
     * Each request reference must fit the shared suspend signature, so an API method with other
     * parameters or another return type will not compile as an entry here.
     */
    Travel(
            layout = R.layout.material_search_travel_item,
            displayName = R.string.se_tab_name_material_travel,
            recommendHeaderWord = R.string.se_text_list_header_material_recommend_travel,
            nClickTab = "rlm*c.travel",
            nClickSelect = "rlm*s.travel",
            request = MaterialSearchApi::requestMaterialTravelList
    )
}
