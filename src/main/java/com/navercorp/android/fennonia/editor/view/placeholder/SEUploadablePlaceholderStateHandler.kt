package com.navercorp.android.fennonia.editor.view.placeholder

import android.view.View
import android.widget.TextView
import com.navercorp.android.fennonia.editor.R

/**
 * [SEUploadablePlaceholderView]의 상태 변경을 관리하는 핸들러 인터페이스입니다.
 *
 * 상태에 따라 플레이스홀더의 표시 여부(visibility)나 텍스트를 업데이트합니다.
 * 기본 구현은 [SEUploadablePlaceholderStateHandler.Companion.DEFAULT]를 통해 제공됩니다.
 */
fun interface SEUploadablePlaceholderStateHandler {
    /**
     * 플레이스홀더 상태에 따라 UI 속성을 변경합니다.
     *
     * @param self 플레이스홀더 인스턴스
     * @param state 현재 갱신 대상 상태
     */
    fun applyState(
        self: SEUploadablePlaceholderView,
        state: SEUploadablePlaceholderState?,
    )

    companion object {
        /** 이 집합에 포함된 상태일 때만 뷰가 표시(VISIBLE)됩니다. */
        private val hiddenStates: Set<SEUploadablePlaceholderState> =
            setOf(SEUploadablePlaceholderState.Uploading.INVALID, SEUploadablePlaceholderState.VideoThumbnail.FAILURE)

        /**
         * 기본 상태 처리 핸들러입니다.
         *
         * - 상태가 집합에 포함되면 VISIBLE, 그렇지 않으면 INVISIBLE
         * - 상태가 있으면 TextView의 텍스트를 상태의 텍스트 리소스로 갱신
         */
        val DEFAULT by lazy {
            SEUploadablePlaceholderStateHandler { self, state ->
                applyStateVisibility(self, state)
            }
        }

        /** 상태에 따라 가시성과 텍스트를 업데이트합니다. */
        private fun applyStateVisibility(
            self: SEUploadablePlaceholderView,
            state: SEUploadablePlaceholderState?,
        ) {
            // Only the two states in hiddenStates make the view VISIBLE. Every other state, and
            // null, gives INVISIBLE.
            self.visibility = if (state !in hiddenStates) View.INVISIBLE else View.VISIBLE
            // Visibility is applied before this return, so a null state hides the view and leaves
            // the previous text unchanged.
            state ?: return

            // The text view is looked up with a safe call, so if it is absent only the visibility
            // changes.
            self.findViewById<TextView>(R.id.text)?.let { textView ->
                textView.text = self.context.getString(state.textId)
            }
        }
    }
}
