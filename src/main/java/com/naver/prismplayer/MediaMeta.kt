package com.naver.prismplayer

import com.naver.prismplayer.live.LiveStatus
import com.naver.prismplayer.player.PrismPlayer

/**
 * PrismPlayer.requireConfig() must be ready before this is built with default serviceId or
 * trackingServiceId. videoId defaults to id, so MediaMeta(id = "a") also has videoId "a".
 */
data class MediaMeta(
    val id: String? = null,
    val contentId: String? = null,
    val videoId: String? = id,
    val transactionId: String = "",
    val transactionIdGeneratedTime: Long = 0,
    val trackingId: String? = null,
    val trackingServiceId: Int = PrismPlayer.requireConfig().serviceId,
    val title: String? = null,
    val description: String? = null,
    val startTime: Long = 0,
    val serviceId: Int = PrismPlayer.requireConfig().serviceId,
    val serviceName: String? = null,
    val liveStatus: LiveStatus? = null,
    val isTimeMachine: Boolean = false,
    val cloudName: String? = null,
    val providerName: String? = null,
    val isSupportVideoSlide: Boolean = false,
    val isOutStreamAd: Boolean = false,
    val isPreview: Boolean = false,
    val trafficThrottling: Long = 0,
    val userId: String? = null,
    val userName: String? = null,
    val userUrl: String? = null,
    val expireTime: Long = 0,
    val lastModifiedTime: Long = 0,
    val serviceCategoryCode: List<String>? = null,
    /** The codec type QoE logs as the CDN provider (a gap: no loader sets it yet). */
    val codecType: String? = null
)
