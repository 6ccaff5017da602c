package com.naver.prismplayer.ui.listener

import android.widget.SeekBar
import com.naver.prismplayer.player.cast.CastEvent
import com.naver.prismplayer.ui.VideoFinishBehavior
import com.naver.prismplayer.ui.component.DoubleTapAction
import com.naver.prismplayer.ui.component.DrawingSeekProgressBar
import com.naver.prismplayer.ui.component.multiview.MultiViewLayout

/**
 * Every method has an empty default body, so implementers override only the callbacks they need.
 */
interface UiEventListener {

    /**
     * UI 이벤트들을 한 곳에서 처리하기 위한 콜백
     *
     * @param event
     */
    fun onClick(event: UiEvent) {
    }

    fun onCastEvent(castEvent: CastEvent) {

    }

    /** 오버레이 표시 상태가 변경될 때 전달되는 이벤트 */
    fun onOverlayVisibilityChanged(visible: Boolean) {}

    /** 스케일 모드가 변경될 때 전달되는 이벤트 */
    fun onScaleModeChanged(mode: Int) {}

    /** 멀티뷰 레이아웃이 초기화되는 경우 호출 */
    fun onInitMultiViewLayout(type: MultiViewLayout.Type) {}

    /** 멀티뷰(리스트) 표시 여부가 변경되는 경우 전달 */
    fun onMultiViewListVisibilityChanged(visible: Boolean) {}

    /** 사용자가 Prev 버튼을 탭했을 때 전달 */
    fun onRequestPrev(prevButtonEnabled: Boolean) {}

    /** 사용자가 Next 버튼을 탭했을 때 전달 */
    fun onRequestNext(nextButtonEnabled: Boolean, nextButtonType: NextButtonType) {}

    /** 사용자가 Replay 버튼을 탭했을 때 전달 */
    fun onRequestReplay(replayButtonEnabled: Boolean, replyButtonType: ReplayButtonType) {}

    // 플레이어의 재생 바에 대한 이벤트
    fun onStartTrackingSeekBar() {}

    fun onStopTrackingSeekBar() {}

    /**
     * There are two onProgressChanged overloads, one per seek bar type. Overriding one does not
     * deliver the other's events.
     */
    fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean, isChasing: Boolean) {}

    fun onProgressChanged(drawingSeekBar: DrawingSeekProgressBar, progress: Int, fromUser: Boolean) {}

    // 플레이어의 재생시간 상태가 변경 될 때 전달됨
    fun onUpdateSeekBar(position: Long, duration: Long) {}

    // 플레이어의 더블 탭 이벤트
    fun onCompleteDoubleTap() {}

    /**
     * Neither onStartDoubleTap overload forwards to the other. A listener must override the
     * overload its caller invokes.
     */
    fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float, seekTimeSecond: Int) {

    }

    fun onStartDoubleTap(doubleTapAction: DoubleTapAction, horizontalOffset: Float) {

    }

    // 영상 종료 후 동작이 변경될 때 전달됨
    fun onFinishBehaviorChanged(finishBehavior: VideoFinishBehavior) {}

    fun onHoverZoomLayoutChanged(visible: Boolean) {}
}
