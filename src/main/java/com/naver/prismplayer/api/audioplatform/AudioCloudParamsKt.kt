/*
 * True when the params are an OfflineConfig, the test that selects the download route.
 */
package com.naver.prismplayer.api.audioplatform

import com.naver.prismplayer.offline.OfflineConfig

internal val AudioCloudParams.isDownloadParams: Boolean
    get() = this is OfflineConfig
