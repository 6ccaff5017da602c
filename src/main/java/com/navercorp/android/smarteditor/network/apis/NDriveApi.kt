package com.navercorp.android.smarteditor.network.apis

import com.navercorp.android.fennonia.network.services.NDriveService
import app.place.model.AudioUploadState
import model.FileDeleteResult
import app.place.model.FileUploadInfo

class NDriveApi(private val baseUrl: String) {

    /**
     * Created on the first request and kept for this instance's lifetime. It keeps using the
     * baseUrl given at construction.
     */
    private val driveService by lazy {
        NetworkServiceFactory.createService(
            clazz = NDriveService::class.java,
            baseUrl = baseUrl
        )
    }

    suspend fun requestFileList(
        componentId: String,
        photoKey: String,
        ndriveAuthorization: String
    ): AudioUploadState {
        // Responses from these calls are returned without checks, so callers must handle failure
        // states themselves.
        return driveService.requestFileList(componentId, photoKey = photoKey, ndriveAuthorization = ndriveAuthorization)
    }

    suspend fun requestFileInfo(
        id: String,
        photoKey: String,
        ndriveAuthorization: String
    ): FileUploadInfo {
        return driveService.requestFileInfo(id, photoKey = photoKey, ndriveAuthorization = ndriveAuthorization)
    }

    suspend fun requestFileDelete(
        componentId: String,
        photoKey: String,
        ndriveAuthorization: String
    ): FileDeleteResult {
        return driveService.requestFileDelete(componentId, photoKey = photoKey, ndriveAuthorization = ndriveAuthorization)
    }
}
