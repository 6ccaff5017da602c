/*
 * Live provider whose status is pushed in by the caller instead of fetched. Calling update(status,
 * extra), or sending the ACTION_UPDATE_LIVE_STATUS command, writes the values into the base
 * class's currentStatus and currentExtra. The no-argument update() then hands them to publish.
 * onStart does nothing, so nothing is published until a caller updates.
 */
package com.naver.prismplayer.live

import com.naver.prismplayer.Media
import com.naver.prismplayer.logger.Logger

/**
 * [LiveProvider]를 직접 [update]로 제어할 수 있는 클래스입니다.
 */
class MutableLiveProvider : BaseLiveProvider() {
    /**
     * 라이브 상태 정보를 업데이트하기 위한 매개변수
     */
    data class Param(
        val liveStatus: LiveStatus? = null,
        val extra: Any? = null
    )

    /**
     * The getter reads currentStatus, but the setter compares against its own backing field. It
     * writes currentStatus only when the value differs from the last one set here.
     */
    private var liveStatus: LiveStatus? = null
        get() = currentStatus
        set(value) {
            if (field != value) {
                field = value
                currentStatus = value
            }
        }

    private var extra: Any? = null
        get() = currentExtra
        set(value) {
            if (field != value) {
                field = value
                currentExtra = value
            }
        }

    override fun command(action: String, argument: Any?) {
        Logger.error(TAG, "command: `$action`")
        when (action) {
            ACTION_UPDATE_LIVE_STATUS -> {
                // A missing or non-Param argument is ignored silently, and other actions are left
                // unhandled.
                val param = argument as? Param ?: return
                update(param.liveStatus, param.extra)
            }
        }
    }

    override fun onStart(media: Media) {

    }

    /**
     * 내가 들고있는 현재 상태를 [LiveProvider.Observer]들에게 publish합니다.
     */
    override fun update() {
        Logger.error(TAG, "update: liveStatus=$currentStatus, extra=$currentExtra")
        publish()
    }

    /**
     * 내부 상태를 갱신하고, [LiveProvider.Observer]들에게 publish합니다.
     */
    fun update(liveStatus: LiveStatus? = null, extra: Any? = null) {
        Logger.error(TAG, "updateLiveStatus: status=$liveStatus, extra=$extra")
        // Both values are overwritten, so update(status) alone resets extra to null.
        this.liveStatus = liveStatus
        this.extra = extra
        // With no arguments this resolves to the override above, not this defaulted overload, so
        // it republishes without changing state.
        update()
    }

    companion object {
        private const val TAG = "MutableLiveProvider"

        /**
         * [LiveProvider]의 명령을 통해 [update]를 수행하기 위한 상태 변경자입니다.
         */
        const val ACTION_UPDATE_LIVE_STATUS = "ACTION_UPDATE_LIVE_STATUS"
    }
}
