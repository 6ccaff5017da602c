package com.navercorp.fennonia.uploader.fennonia

import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.fennonia.uploader.SEUploadStrategy
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withTimeout

/** The editor's component uploader over one [request] per component (the upload tests' set-up). */
internal fun componentUploader(request: (Component) -> SEComponentUploadRequest<*>) = SEComponentUploader(
    uploader = object : FennoNiaUploader {
        override suspend fun uploadComponents(components: List<Component>): List<SEComponentUploadRequest<*>> =
            components.map(request)
    },
)

/** Uploads [component] at once and gives its last status; the uploader is stopped after. */
internal suspend fun SEComponentUploader.uploadNow(component: Component) =
    withTimeout(20_000) { enqueueComponents(listOf(component), SEUploadStrategy.INSTANTLY).toList() }
        .last()
        .also { stop().join() }
