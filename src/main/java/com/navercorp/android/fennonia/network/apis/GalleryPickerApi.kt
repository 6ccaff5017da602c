package com.navercorp.android.fennonia.network.apis

import com.navercorp.android.fennonia.network.model.SocialPhotosResult
import com.navercorp.android.fennonia.network.services.GalleryPickerService
import editor.config.ApiConfigRegistry

/**
 * The SNS picker's social images (written from its callers): the service's app code fills the path.
 */
class GalleryPickerApi(private val configKey: String) {
    private val service: GalleryPickerService by lazy {
        NetworkServiceFactory.create(GalleryPickerService::class.java, configKey)
    }

    suspend fun getSocialPhotosNew(queryMap: Map<String, String>): SocialPhotosResult =
        service.getSocialImagesNew(ApiConfigRegistry.INSTANCE.getConfig(configKey).appCode, queryMap)!!
}
