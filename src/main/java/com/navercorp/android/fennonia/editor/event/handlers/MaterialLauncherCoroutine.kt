package com.navercorp.android.fennonia.editor.event.handlers

import com.navercorp.android.fennonia.editor.material.MaterialBrowserResultContract
import com.navercorp.android.fennonia.editor.utils.componentfactories.SEMaterialComponentFactory
import app.editor.state.ComponentData

internal suspend fun SEToolbarItemClickEventHandler.`materialLauncherCoroutine`(
    result: MaterialBrowserResultContract.Result
) {
    // requireContext throws when the fragment is detached.
    val context = fragment.requireContext()

    val component = SEMaterialComponentFactory.createComponent(
        context = context,
        result = result,
        componentKey = editorKey,
        editorConfig = editorConfigs,
        imageEditSpecs = customSpecs.imageEditSpecs
    )
    // If the factory returns null for this result, nothing is posted and no component is inserted.
    component ?: return
    this.eventBus.post(
        ComponentData(
            actionId = -3,
            component = component,
            componentKey = editorKey
        )
    )
}
