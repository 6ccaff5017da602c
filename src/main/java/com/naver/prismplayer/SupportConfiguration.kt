/*
 * Builds a PlayerConfig2 from app settings, supplying a default player factory, a GladMediaLoader
 * and empty optional values. It also passes the superclass a lambda that sets up Nelo logging from
 * the `it` value PlayerConfig2 supplies (versionName, preferenceValue, region). PlayerConfig2
 * decides when that lambda runs.
 */
package com.naver.prismplayer

import android.app.Application
import com.naver.prismplayer.analytics.PlayerProperties
import com.naver.prismplayer.logger.Logger
import com.naver.prismplayer.logger.Nelo
import com.naver.prismplayer.offline.DownloadService
import com.naver.prismplayer.player.PrismPlayer

open class SupportConfiguration @JvmOverloads constructor(application: Application,
                                                          launchId: Int,
                                                          name: String,
                                                          defaultPlayerFactory: PrismPlayer.PlayerFactory = DefaultPrismPlayerFactory(),
                                                          defaultMediaLoader: MediaLoader = GladMediaLoader(),
                                                          test: Boolean = false,
                                                          preferenceKey: String? = null,
                                                          sourceId: String? = null,
                                                          id: String? = null,
                                                          restServer: String? = null,
                                                          basePath: String? = null,
                                                          collectUrl: String? = null,
                                                          playerOptions: PlayerListener.ListenerFactory? = null,
                                                          analyticsPropertiesMap: Map<Int, PlayerProperties> = mapOf(),
                                                          enableNelo: Boolean = true,
                                                          cookie: (() -> Map<String, String>)? = null
) : PlayerConfig2(application, launchId, name, defaultPlayerFactory, test, preferenceKey, sourceId, id, restServer, playerOptions,
        analyticsPropertiesMap, defaultMediaLoader, basePath, cookie, {
    // Nelo 로깅 초기화
    Nelo.setEnabled(enableNelo)
    // Called after setEnabled, so the enableNelo flag is already set when init runs.
    Nelo.init(application, name, it.versionName, it.preferenceValue, it.region)
    // Nelo becomes a Logger printer and the DownloadService logger.
    Logger.addPrinter(Nelo)
    DownloadService.logger = Nelo
},collectUrl)
