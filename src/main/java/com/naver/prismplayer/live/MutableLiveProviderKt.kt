package com.naver.prismplayer.live

/**
 * [MutableLiveProvider.Param]을 전달할 수 있도록 [LiveProvider]에 확장함수를 정의합니다.
 */
fun LiveProvider.updateLiveStatus(param: MutableLiveProvider.Param) {
    // A provider whose command doesn't handle this action drops it.
    command(MutableLiveProvider.ACTION_UPDATE_LIVE_STATUS, param)
}
