package com.navercorp.android.fennonia.editor.toolbar.item

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composable
import com.navercorp.android.fennonia.editor.toolbar.item.layoutdefinition.ItemImportance

/**
 * 툴바에서 컴포즈로 그려야하는 영역을 협약
 */
interface SEToolbarItemViewCreatable {
    /**
     * 메인 툴바에 표시되야하는 View를 Compose 방식으로 구성
     */
    @Composable
    fun MainToolbarContent(onClick: () -> Unit) {}

    /**
     * 옵션 바에 표시되야하는 View를 Compose 방식으로 구성
     */
    @Composable
    fun OptionBarContent(onClick: () -> Unit) {}

    /**
     * 더보기 버튼 클릭 시 메인 툴바에 표시되야하는 View를 Compose 방식으로 구성
     */
    @Composable
    fun MoreToolbarContent(onClick: () -> Unit) {}

    /**
     * 아이템의 중요도. 아이템 정렬이 불필요하다면 등록을 위해 기본값을 전달
     */
    val importance: ItemImportance

    /**
     * The View toolbar's item view (SEToolbarBuilder).
     */
    fun createToolbarItemView(context: Context): View

    /**
     * Called by the View toolbar after the item's click event is posted.
     */
    fun onPostEvent() {}
}
