package com.navercorp.android.smarteditor.network.apis

import com.navercorp.android.fennonia.network.apis.NetworkServiceFactory
import com.navercorp.android.fennonia.network.model.NCloudVideoAttachResult
import com.navercorp.android.fennonia.network.services.NDriveService
import app.place.model.AudioUploadState
import app.place.model.FileUploadInfo
import io.reactivex.Flowable
import kotlinx.coroutines.rx2.rxSingle

/**
 * Forwards drive file and video requests to an NDriveService bound to the given base URL. The
 * service is created on first use and reused after that. The suspend methods return the service
 * result directly, and attachNCloudVideo exposes the same kind of call to RxJava callers as a
 * Flowable.
 */
class NDriveApi(private val baseUrl: String) {

    /**
     * Lazy creation defers building the service until the first request and builds it once per
     * instance.
     */
    private val driveService by lazy {
        NetworkServiceFactory.create(
            NDriveService::class.java,
            baseUrl
        )
    }

    suspend fun requestFileList(
        componentId: String,
        photoKey: String,
        ndriveAuthorization: String
    ): AudioUploadState {
        // photoKey is passed as the url argument and ndriveAuthorization as serviceId.
        return driveService.attachNCloudFile(componentId, url = photoKey, serviceId = ndriveAuthorization)
    }

    /**
     * rxSingle starts the suspend call only on subscription, so each subscriber triggers its own
     * request; the Flowable emits one result or an error.
     */
    fun attachNCloudVideo(name: String, url: String, serviceId: String): Flowable<NCloudVideoAttachResult> =
        rxSingle { driveService.attachNCloudVideo(name, url = url, serviceId = serviceId) }.toFlowable()

    suspend fun requestFileInfo(
        id: String,
        photoKey: String,
        ndriveAuthorization: String
    ): FileUploadInfo {
        // Uses the V2 attach call with the same argument mapping as requestFileList.
        return driveService.attachNCloudFileV2(id, url = photoKey, serviceId = ndriveAuthorization)
    }

    suspend fun requestFileDelete(
        componentId: String,
        photoKey: String,
        ndriveAuthorization: String
    ): NCloudVideoAttachResult {
        return driveService.attachNCloudVideo(componentId, url = photoKey, serviceId = ndriveAuthorization)
    }
}
