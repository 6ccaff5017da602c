/*
 * Exposes an OG link component's fields to bindings and receives image load results for its
 * thumbnail. Title, description, domain, thumbnail, video and link are copied once at
 * construction. On a failed load it marks the component and posts it on the editor's event bus,
 * which is looked up by editor key on first use.
 */
package com.navercorp.fennonia.core.viewmodel

import com.navercorp.android.fennonia.commons.EditorKey
import com.navercorp.android.fennonia.commons.logging.SEOneLogger
import com.navercorp.fennonia.core.eventbus.EventBusRegistry
import com.navercorp.fennonia.core.eventbus.SEEventBus
import com.navercorp.fennonia.core.utils.BindingAdapters
import app.document.component.OGLinkComponent
import document.component.ComponentHolder
import document.subcomponent.ThumbnailSubComponent

abstract class SEOGLinkViewModel(
    editorKey: EditorKey,
    component: OGLinkComponent
) : SEBaseViewModel<OGLinkComponent>(editorKey, component),
    BindingAdapters.ImageLoadCallback {

    private val eventBusLazy: Lazy<SEEventBus> = lazy {
        EventBusRegistry.getEventBus(editorKey)
    }

    val eventBus: SEEventBus get() = this.eventBusLazy.value

    /**
     * These fields are snapshots; hasThumbnail, by contrast, reads the component each time it is
     * called.
     */
    val title: String = component.title

    val description: String? = component.description

    val domain: String = component.domain

    val thumbnail: ThumbnailSubComponent? = component.thumbnail

    open val video: Boolean = component.video

    val link: String = component.link

    fun hasThumbnail(): Boolean = this.component.thumbnail != null

    override fun onError(e: Throwable?) {
        SEOneLogger.debug(
            "SEOgLinkViewModel.onImageLoadFailed",
            "image load failed for $domain:${thumbnail?.src}.",
            e,
            true,
        )

        // The flag is set before posting, so receivers of the event already see the failed state.
        this.component._thumbnailLoadFailed = true

        // The component itself is wrapped and posted, so listeners get the same instance that now
        // carries the flag.
        this.eventBus.post(ComponentHolder(this.component))
    }
}
