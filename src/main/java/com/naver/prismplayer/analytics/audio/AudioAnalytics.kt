/*
 * Builds one composite listener out of five audio analytics listeners, each wrapped in
 * MediaApiFilterAnalytics: play count, play quality, event, history record and history position.
 */
package com.naver.prismplayer.analytics.audio

import android.content.Context
import com.naver.prismplayer.analytics.CompositeAnalyticsListener
import com.naver.prismplayer.analytics.MediaApiFilterAnalytics
import com.naver.prismplayer.player.PrismPlayer
import kotlin.jvm.JvmOverloads

/**
 * serviceId is turned into a string for the count and quality listeners; deviceId goes only to
 * AudioEventAnalytics and defaults to PrismPlayer.requireConfig().preferenceValue.
 */
class AudioAnalytics @JvmOverloads constructor(
    context: Context,
    serviceId: Int,
    deviceId: String = PrismPlayer.requireConfig().preferenceValue
) : CompositeAnalyticsListener(listOf(
    MediaApiFilterAnalytics(AudioPlayCountAnalytics(context = context, serviceId = serviceId.toString())),
    MediaApiFilterAnalytics(AudioPlayQualityAnalytics(context = context, serviceId = serviceId.toString())),
    MediaApiFilterAnalytics(AudioEventAnalytics(deviceId = deviceId)),
    MediaApiFilterAnalytics(AudioHistoryRecordAnalytics()),
    MediaApiFilterAnalytics(AudioHistoryPositionAnalytics()))
)
