/*
 * Holds the state of a screen that lays out several images, and turns user actions into either
 * state changes or one-off events. The screen passes every GroupImageAction to handleAction.
 * Layout, loading and focus actions update the UiState flow, and OnItemsUpdated replaces the plain
 * items list. Editor, change-image and close requests are queued as events on the channel. The
 * initial layout, config key and items all come from the launch Param.
 */
package com.navercorp.fennonia.gallerypicker.ui.groupimage

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.Stable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.fennonia.gallerypicker.ui.feature.contract.GroupImageResultContract
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageAction
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageCellItem
import com.navercorp.fennonia.gallerypicker.ui.groupimage.model.GroupImageEvent
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@Stable
internal class GroupImageViewModel(
    param: GroupImageResultContract.Param,
) : ViewModel() {

    /**
     * 대표 프로퍼티, 상태가 바뀌면 이 프로퍼티를 갱신해야 합니다.
     */
    private val mutableUiState: MutableStateFlow<UiState> =
        MutableStateFlow(
            UiState(
                configKey = param.configKey,
                layout = param.layout,
            )
        )
    /**
     * Read-only view. Every change goes through update on mutableUiState, which retries on
     * contention, so concurrent copies are not lost.
     */
    val uiState: StateFlow<UiState> = mutableUiState


    /**
     * Buffered so that sends usually don't suspend. receiveAsFlow hands each event to only one
     * collector, and events sent while nobody collects wait in the buffer.
     */
    private val eventChannel: Channel<GroupImageEvent> = Channel(Channel.BUFFERED)
    val events: Flow<GroupImageEvent> = eventChannel.receiveAsFlow()

    /**
     * 여러장의 이미지 좌표 및 이미지 정보
     */
    private var _items: List<GroupImageCellItem> = param.cellItems
    /**
     * Not observable: replacing the list emits no new UiState.
     */
    val items: List<GroupImageCellItem>
        get() = _items

    @Immutable
    data class UiState(
        val configKey: String,
        val layout: Int,
        /**
         * 포커싱된 아이템이 존재하는가
         */
        val hasFocusedItem: Boolean = false,
        /**
         * 로딩 중인가
         */
        val loading: Boolean = false,
        /**
         * 현재 편집 가능한 이미지가 존재하는가
         */
        val editImageEnabled: Boolean = false,
        /**
         * 현재 바꿀 수 있는 이미지가 존재하는가 (기본적으로 포커싱되었다면 true)
         */
        val changeImageEnabled: Boolean = false,
        /**
         * 현재 삭제 가능한 이미지가 존재하는가
         */
        val deleteImageEnabled: Boolean = false,
    )

    fun handleAction(action: GroupImageAction) {
        when (action) {
            is GroupImageAction.ChangeLayout -> setLayout(action.layout)
            is GroupImageAction.OnItemsUpdated -> setItems(action.items)
            is GroupImageAction.Focus -> updateSelectedItem(action.item)
            is GroupImageAction.StartImageEditor -> sendEvent(GroupImageEvent.OnStartImageEditor)
            is GroupImageAction.Loading -> setLoading(action.value)

            is GroupImageAction.ChangeImage ->
                sendEvent(GroupImageEvent.OnChangeImage)

            is GroupImageAction.Close ->
                sendEvent(GroupImageEvent.OnClose(action.result))
        }
    }

    /**
     * 선택된 아이템 정보에 따라서 현재 어떤 기능을 사용할 수 있는지를 결정합니다.
     */
    private fun updateSelectedItem(
        item: GroupImageCellItem?,
    ) {
        // The flags are derived only here, from the focused item and the item count at that
        // moment. For example, a focused item among 3 items enables delete, but among 2 it does
        // not, and a null item clears all four flags. A later OnItemsUpdated does not recompute
        // them.
        mutableUiState.update { value ->
            value.copy(
                hasFocusedItem = item != null,
                editImageEnabled = item?.imageSource?.isValid() == true,
                changeImageEnabled = item != null,
                deleteImageEnabled = item != null && items.size > 2,
            )
        }
    }

    private fun setLayout(layout: Int) =
        mutableUiState.update {
            it.copy(layout = layout)
        }

    private fun setItems(items: List<GroupImageCellItem>) {
        _items = items
    }

    private fun setLoading(newLoading: Boolean) =
        mutableUiState.update {
            it.copy(loading = newLoading)
        }

    /**
     * The send runs in viewModelScope, so this returns at once, and the event never goes out if
     * the scope is already cancelled.
     */
    fun sendEvent(event: GroupImageEvent) =
        viewModelScope.launch {
            eventChannel.send(event)
        }
}
