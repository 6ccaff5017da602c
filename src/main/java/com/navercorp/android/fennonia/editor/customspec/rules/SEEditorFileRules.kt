/*
 * Lists the file-attachment sources an editor offers and builds a component factory for each.
 * Device-local files always come first, and the cloud option is added only when the current app
 * environment is a HybridEnvironment. Each FileRule pairs a label string resource with
 * createFactory, which passes the fragment, attachment limits and selection callback to its own
 * concrete factory.
 */
package com.navercorp.android.fennonia.editor.customspec.rules

import androidx.annotation.StringRes
import editor.attach.GeneralFileComponentFactory
import editor.attach.NCloudFileComponentFactory
import com.navercorp.android.fennonia.commons.R as CommonResources
import com.navercorp.android.fennonia.document.component.base.Component
import com.navercorp.android.fennonia.editor.SEBaseFragment
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEFileComponentFactory
import com.navercorp.fennonia.core.customspec.rules.TableSpecRules
import app.document.component.FileComponent
import environment.AppEnvironment
import environment.HybridEnvironment

open class SEEditorFileRules : TableSpecRules() {

    /**
     * Lazy, so the environment is checked once on first read and the list is then fixed for this
     * rules object.
     */
    open val attachTools: List<FileRule> by lazy {
        buildList {
            add(DeviceLocal) // 항목 순서 유지
            // Returning from buildList here leaves DeviceLocal as the only entry.
            if (AppEnvironment.current() !is HybridEnvironment) return@buildList
            add(Mybox)
        }
    }

    sealed class FileRule(
        @param:StringRes val stringRes: Int
    ) {
        abstract fun createFactory(
            fragment: SEBaseFragment,
            componentContext: AttachmentLimits,
            onSelected: (List<Component>) -> Unit
        ): SEFileComponentFactory<FileComponent>
    }

    /**
     * Builds a GeneralFileComponentFactory.
     */
    data object DeviceLocal : FileRule(CommonResources.string.se_common_device_file) {
        override fun createFactory(
            fragment: SEBaseFragment,
            componentContext: AttachmentLimits,
            onSelected: (List<Component>) -> Unit
        ): SEFileComponentFactory<FileComponent> {
            return GeneralFileComponentFactory(fragment, componentContext, onSelected)
        }
    }

    /**
     * Builds an NCloudFileComponentFactory and is offered only in the hybrid environment.
     */
    data object Mybox : FileRule(CommonResources.string.se_common_ndrive) {
        override fun createFactory(
            fragment: SEBaseFragment,
            componentContext: AttachmentLimits,
            onSelected: (List<Component>) -> Unit
        ): SEFileComponentFactory<FileComponent> {
            return NCloudFileComponentFactory(fragment, componentContext, onSelected)
        }
    }
}
