package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.event.document.ViewModelChangeEvent
import com.navercorp.android.fennonia.editor.toolbar.model.bindFragmentViewModel
import com.navercorp.android.fennonia.editor.viewmodel.SEEditorStickerViewModel
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.eventbus.Subscribe
import com.navercorp.fennonia.core.utils.SEAlignment
import com.navercorp.fennonia.core.event.handlers.SEBaseEventHandler

/**
 * 스티커 정렬 핸들러
 *
 * 1. 폼 객체를 정렬에 따라 업데이트
 * 2. 바인딩 어댑터 호출
 */
class StickerAlignHandler(
    private val fragment: SEBaseFragment,
    bus: SEEventBus,
) : SEBaseEventHandler(bus) {

    /**
     * 스티커 정렬 후 ViewModel 업데이트 및 바인딩 수행
     *
     * @param event 스티커 정렬 이벤트
     */
    @Subscribe(targetEvent = ViewModelChangeEvent::class)
    fun onClickToolbarAlignItem(event: ViewModelChangeEvent) {
        // This uses the event's view model directly, not the adapter's current item. Events for
        // other view types are ignored.
        val targetViewModel =
            event.viewModel
                as? SEEditorStickerViewModel
                ?: return

        // 왼쪽 → 가운데 → 오른쪽 → 왼쪽 순으로 순환, 그 외에는 가운데
        val newAlignment =
            when (event.alignment.value) {
                // For example, a CENTER sticker becomes RIGHT. An unknown value resets to CENTER.
                SEAlignment.LEFT.value -> SEAlignment.CENTER
                SEAlignment.CENTER.value -> SEAlignment.RIGHT
                SEAlignment.RIGHT.value -> SEAlignment.LEFT
                else -> SEAlignment.CENTER
            }

        targetViewModel.setAlignment(newAlignment.value, false)

        // This handler holds no adapter, so no row redraw happens here. Only the fragment is
        // rebound.
        bindFragmentViewModel(
            targetViewModel = targetViewModel,
            fragment = fragment,
        )
    }
}
